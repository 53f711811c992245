/*
 * Opens RouteSearchActivity to pick the company place, tagged with Orientation "company" under
 * request code 3. RouteFragment.onActivityResult matches code 3 and saves the answer as the
 * company entry in its "collection" preferences.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.route.RouteSearchActivity;

class CompanyClickListener implements View.OnClickListener {
    final RouteFragment fragment;

    CompanyClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        //请求搜索目标位置
        Intent intent = new Intent();
        intent.putExtra("Orientation", "company");// 公司设置
        intent.setClass(fragment.getActivity(), RouteSearchActivity.class);
        //发送请求吗，接受序号，返回时接受回来的请求吗
        fragment.startActivityForResult(intent, 3);
    }
}
