package com.veldalio.phonemap.route;

import android.view.View;

class CloseClickListener2
  implements View.OnClickListener
{
  final DrivingMapActivity activity;
  
  CloseClickListener2(DrivingMapActivity drivingMapActivity)
  {
    this.activity = drivingMapActivity;
  }
  
  /**
   * Closes the hosting DrivingMapActivity without setting a result.
   */
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
