/*
 * Handles a tap on a search result's phone button: it reads that result's phone field and either
 * shows a toast or starts a call.
 */
package com.veldalio.phonemap.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 拨打电话按钮
 */
class CallClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final int position;
    CallClickListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The number is trimmed first, so a field holding only spaces counts as empty and shows
        // the toast.
        String phone = adapter.getResult(position).get_phone().trim();
        if (phone.equals("")) {
            Toast.makeText(adapter.context, "No tel number", Toast.LENGTH_LONG).show();
        } else {
            //调用系统拨号功能
            String[] phones = phone.split(";");
            // The field can hold several numbers separated by ';', and only the first is dialed.
            // ACTION_CALL starts the call directly instead of opening the dialer.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phones[0]));
            adapter.context.startActivity(intent);

        }
    }
}
