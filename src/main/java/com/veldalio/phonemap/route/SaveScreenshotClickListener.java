/*
 * Saves the route detail list as a PNG under /sdcard, named after the start and stop. It then asks
 * the media scanner to index the file and shows a success toast.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import com.veldalio.phonemap.util.MapHelper;

class SaveScreenshotClickListener implements View.OnClickListener {
    private final BusSearchDetailActivity activity;

    SaveScreenshotClickListener(BusSearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The default display's width in pixels is stored in groupIndex and passed as the second
        // argument of captureExpandableList.
        activity.groupIndex = dm.widthPixels;
        MapHelper.captureExpandableList(activity.routeDetailList, activity.groupIndex, "/sdcard/"
                + activity.startName + "_" + activity.stopName + ".png");
        // 通知系统图库更新
        Intent sdintent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // This path must be built exactly like the one given to captureExpandableList, or the scan
        // targets a different file.
        sdintent.setData(Uri.fromFile(new File("/sdcard/" + activity.startName + "_"
                + activity.stopName + ".png")));
        activity.sendBroadcast(sdintent);
        // No outcome of the capture is checked before the toast is shown.
        Toast.makeText(activity, "保存成功！", Toast.LENGTH_LONG).show();
    }
}
