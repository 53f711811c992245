package com.veldalio.phonemap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView
  extends GridView
{
  public MyGridView(Context context)
  {
    super(context);
  }
  
  public MyGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MyGridView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  // Measures with the largest AT_MOST height so every row is shown
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // 536870911 is Integer.MAX_VALUE >> 2, which fits the
    // spec's size bits. The grid measures to the height of all its rows.
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
  }
}
