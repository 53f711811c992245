/*
 * The close button of the driving map screen, built with the activity it finishes. The caller sees
 * RESULT_CANCELED because no result is set.
 */
package com.veldalio.phonemap.route;

import android.view.View;

class DrivingMapCloseClickListener
  implements View.OnClickListener
{
  final DrivingMapActivity activity;
  
  DrivingMapCloseClickListener(DrivingMapActivity drivingMapActivity)
  {
    this.activity = drivingMapActivity;
  }
  
  /**
   * Closes the hosting DrivingMapActivity without setting a result.
   */
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
