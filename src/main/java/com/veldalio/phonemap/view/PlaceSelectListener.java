package com.veldalio.phonemap.view;

public abstract interface PlaceSelectListener
{
  /**
   * Receives the selected place as a string.
   */
  public abstract void onPlaceSelected(String paramString);
}
