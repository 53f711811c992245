// Plain stand-in for the AMap SDK's MapView (the SDK's map renderer cannot run here): an empty
// FrameLayout that owns one stand-in AMap. Nothing is drawn; its first layout with a non-zero size
// is what makes the map count as loaded. The lifecycle calls have nothing to drive, except that
// onDestroy drops a pending onMapLoaded.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;
    private boolean laidOut;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
            if (laidOut) {
                map.viewLaidOut();
            }
        }
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut && getWidth() > 0 && getHeight() > 0) {
            laidOut = true;
            if (map != null) {
                map.viewLaidOut();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.handler.removeCallbacksAndMessages(null);
        }
    }
}
