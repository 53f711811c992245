package com.veldalio.phonemap.view;

public interface PlaceSelectListener
{
  /**
   * Receives the selected index letter as a string.
   */
  public void onPlaceSelected(String letter);
}
