// Plain stand-in for the AMap navigation SDK's AMapNaviView (the SDK's navigation view cannot run
// here): an empty FrameLayout taking the lifecycle calls, which have nothing to drive. It holds the
// view listener so the host can deliver the user's cancel tap with performNaviCancel().
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    /** Host-side: the user taps the view's cancel button. */
    public void performNaviCancel() {
        if (listener != null) {
            listener.onNaviCancel();
        }
    }
}
