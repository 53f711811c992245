/*
 * Drives the route-planning tab: a start/end form, bus and car buttons, home and company shortcuts
 * and a recent-route list. Field clicks go to small listener classes that open RouteSearchActivity
 * under request codes 0 to 3; onActivityResult writes each answer back into the form, fromLatLng
 * and toLatLng, or the "collection" preferences for home and company. The bus and car listeners
 * call searchRoute, which validates the names, fills in the current location where asked and
 * launches the matching result screen. onResume reloads recent routes and saved places each time
 * the tab is shown, and takes an end point handed over through the host activity's intent.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalio.phonemap.adapter.RecentRoutesAdapter;
import com.veldalio.phonemap.route.BusSearchResultActivity;
import com.veldalio.phonemap.route.DrivingMapActivity;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteFragment extends Fragment implements
        AbsListView.OnScrollListener {

    private View rootView;
    private TextView fromIconView, toIconView, busIconView, taxiIconView, revertIconView,
            homeIconView, companyIconView, homeEditIconView, companyEditIconView;
    /**
     * Package-visible so the listener classes can read and write the form directly.
     */
    EditText fromEditText, toEditText, homeEditText, companyEditText;
    /**
     * Each array holds [latitude, longitude] for its end; listeners and onActivityResult write
     * into these arrays in place, and searchRoute sends them as they stand.
     */
    double[] fromLatLng = new double[2];
    double[] toLatLng = new double[2];
    /**
     * Sent as traffic_mode with each route intent.
     */
    private int trafficMode = 0;

    private LinearLayout busLayout, taxiLayout;
    private ListView recordsListView;
    private View footerView;
    /**
     * Footer button that clears the history; onResume and ClearHistoryClickListener blank its
     * label when there is nothing to clear.
     */
    Button loadMoreButton;

    /**
     * Each record holds "from_to" as "start->end" text and "pos" as a Double[4] of start lat,
     * start lng, end lat, end lng, the layout RecentRecordItemClickListener reads.
     */
    List<Map<String, Object>> recentRecords = new ArrayList<Map<String, Object>>();
    RecentRoutesAdapter recordsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.route_fragment, null);

        fromEditText = (EditText) rootView.findViewById(R.id.et_from);
        toEditText = (EditText) rootView.findViewById(R.id.et_to);
        fromIconView = (TextView) rootView.findViewById(R.id.tv_from_icon);
        toIconView = (TextView) rootView.findViewById(R.id.tv_to_icon);
        busIconView = (TextView) rootView.findViewById(R.id.tv_bus_icon);
        taxiIconView = (TextView) rootView.findViewById(R.id.tv_taxi_icon);
        revertIconView = (TextView) rootView.findViewById(R.id.tv_revert);
        homeIconView = (TextView) rootView.findViewById(R.id.icon_home);
        companyIconView = (TextView) rootView.findViewById(R.id.icon_company);
        homeEditIconView = (TextView) rootView.findViewById(R.id.icon_home_edit);
        companyEditIconView = (TextView) rootView.findViewById(R.id.icon_company_edit);
        busLayout = (LinearLayout) rootView.findViewById(R.id.l_bus);
        taxiLayout = (LinearLayout) rootView.findViewById(R.id.l_taxi);

        // Icon TextViews show glyphs from icon fonts, so each needs both its string resource and
        // the matching Typeface; the home and company icons use a second font file.
        Typeface tfJd = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iconfont.ttf");
        revertIconView.setText(R.string.ic_revert);
        revertIconView.setTypeface(tfJd);

        taxiIconView.setText(R.string.ic_car);
        taxiIconView.setTextSize(20.0f);
        taxiIconView.setTypeface(tfJd);
        busIconView.setText(R.string.ic_bus);
        busIconView.setTextSize(20.0f);
        busIconView.setTypeface(tfJd);

        fromIconView.setText(R.string.ic_start);
        fromIconView.setTypeface(tfJd);
        toIconView.setText(R.string.ic_end);
        toIconView.setTypeface(tfJd);

        // 常用位置图标
        Typeface stampIcon = Typeface.createFromAsset(getActivity().getAssets(), "iconfont_collection/iconfont.ttf");
        homeIconView.setText(R.string.ic_home);
        homeIconView.setTypeface(stampIcon);
        companyIconView.setText(R.string.ic_company);
        companyIconView.setTypeface(stampIcon);
        homeEditIconView.setText(R.string.ic_edit);
        homeEditIconView.setTypeface(stampIcon);
        companyEditIconView.setText(R.string.ic_edit);
        companyEditIconView.setTypeface(stampIcon);

        homeEditText = (EditText) rootView.findViewById(R.id.et_home);
        companyEditText = (EditText) rootView.findViewById(R.id.et_company);

        // route -> bus
        busLayout.setOnClickListener(new RouteBusClickListener(this));

        // route -> taxi
        taxiLayout.setOnClickListener(new RouteTaxiClickListener(this));

        // 最近搜索记录
        recordsListView = (ListView) rootView.findViewById(R.id.lv_recent_records);
        // Taps on records refill the form; the footer added below belongs to the same list.
        recordsListView.setOnItemClickListener(new RecentRecordItemClickListener(this));

        fromEditText.setOnClickListener(new FromClickListener(this));
        // 终点设置
        toEditText.setOnClickListener(new ToClickListener(this));
        // 起点终点切换
        revertIconView.setOnClickListener(new SwapClickListener(this));

        // 记录列表底部按钮
        footerView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreButton = (Button) footerView.findViewById(R.id.loadMoreButton);
        // Added here, before onResume sets the adapter; on older Android versions ListView accepts
        // footers only before setAdapter.
        recordsListView.addFooterView(footerView);
        // 监听listview滚动
        recordsListView.setOnScrollListener(this);
        // 清空记录点击事件
        loadMoreButton.setOnClickListener(new ClearHistoryClickListener(this));

        // 编辑家、公司地址
        homeEditText.setOnClickListener(new HomeDestinationClickListener(this));
        companyEditText.setOnClickListener(new CompanyDestinationClickListener(this));
        // The edit icons use HomeClickListener and CompanyClickListener, which pick a place under
        // request codes 2 and 3 for onActivityResult to save.
        homeEditIconView.setOnClickListener(new HomeClickListener(this));
        companyEditIconView.setOnClickListener(new CompanyClickListener(this));

        return rootView;
    }

    /**
     * mode 0 opens BusSearchResultActivity and mode 1 opens DrivingMapActivity; any other value
     * passes the checks but launches nothing.
     */
    final void searchRoute(int mode) {
        String startName = fromEditText.getText().toString().trim();
        String endName = toEditText.getText().toString().trim();
        // Hints are read because an empty start still counts as valid when its hint is 我的位置.
        String from_hint = fromEditText.getHint().toString();
        String to_hint = toEditText.getHint().toString();


        // The literal 输入位置 counts as not filled in, as does an empty end; onActivityResult writes
        // that literal into the start when start and end would both be 我的位置.
        if (endName.equals("输入位置") || endName.equals("")) {
            Toast.makeText(getActivity(), "请输入终点",
                    Toast.LENGTH_LONG).show();
        } else if (startName.equals("输入位置")) {
            Toast.makeText(getActivity(),
                    "请输入起点", Toast.LENGTH_LONG).show();
        } else {
            // Rejects equal names, and an empty start against an end of 我的位置, because an empty
            // start can stand for the current location through its hint.
            if (startName.equals(endName)
                    || (startName.equals("") && endName.equals("我的位置"))) {
                Toast.makeText(getActivity(),
                        "起始点不能相同，请重新输入", Toast.LENGTH_LONG).show();
            } else {

                // Only one branch runs: a start of 我的位置, typed or through an empty field and its
                // hint, takes MapFragment.defaultCenter, and only when the start does not is an
                // end of 我的位置 resolved; start 我的位置 with end 我的位置 never gets here because equal
                // names were rejected above.
                if(startName.equals("我的位置")){
                    fromLatLng[0] = MapFragment.defaultCenter[0];
                    fromLatLng[1] = MapFragment.defaultCenter[1];
                }else if(startName.equals("") && from_hint.equals("我的位置")){
                    fromLatLng[0] = MapFragment.defaultCenter[0];
                    fromLatLng[1] = MapFragment.defaultCenter[1];
                    // The hint text is sent as the start name so the result screen gets a
                    // non-empty name.
                    startName = from_hint;
                }else if(endName.equals("我的位置")){
                    toLatLng[0] = MapFragment.defaultCenter[0];
                    toLatLng[1] = MapFragment.defaultCenter[1];
                }

                // The coordinate arrays go as they stand, so a typed name with no picked place
                // keeps whatever pair was stored last.
                Intent intent = new Intent();
                intent.putExtra("ActivityName", "RouteFragment");
                intent.putExtra("start", startName);
                intent.putExtra("stop", endName);
                intent.putExtra("latLon_start", fromLatLng);
                intent.putExtra("latLon_stop", toLatLng);
                intent.putExtra("traffic_mode", trafficMode);

                switch(mode){
                    case 0:
                        intent.setClass(getActivity(), BusSearchResultActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(getActivity(), DrivingMapActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //根据上面发送过去的请求吗来区别
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 301 is handled; any other result, such as a cancelled pick, leaves the
        // form unchanged.
        switch(resultCode){
            case 301:
                String keyword = data.getStringExtra("keyword");
                SharedPreferences shared = getActivity().getSharedPreferences("collection", getActivity().MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                double[] latLng = data.getDoubleArrayExtra("latLon");
                // A missing latLon extra falls back to MapFragment.defaultCenter, which
                // MyLocationSource updates with each fix.
                if(latLng == null){
                    latLng = MapFragment.defaultCenter;
                }
                // requestCode tells which listener asked: 0 start, 1 end, 2 home, 3 company.
                switch (requestCode) {
                    case 0:
                        fromEditText.setText(keyword);
                        fromLatLng[0] = latLng[0];
                        fromLatLng[1] = latLng[1];
                        break;
                    case 1:
                        toEditText.setText(keyword);
                        toLatLng[0] = latLng[0];
                        toLatLng[1] = latLng[1];
                        // Choosing 我的位置 as the end while the start is also 我的位置 resets the start
                        // to the 输入位置 placeholder, which searchRoute rejects until a new start is
                        // picked.
                        if(toEditText.getText().toString().trim().equals("我的位置")
                                && fromEditText.getText().toString().trim().equals("我的位置")){
                            fromEditText.setText("输入位置");// 置起点输入位置
                        }
                        break;
                    case 2:
                        // Home and company are saved only for a non-blank keyword; their
                        // coordinates are stored as floats, narrowed from double.
                        if(keyword != null && !keyword.trim().equals("")){
                            homeEditText.setText(keyword);
                            editor.putString("name_home", keyword);
                            editor.putFloat("lat_home", (float) latLng[0]);// 左纬度右经度
                            editor.putFloat("lng_home", (float) latLng[1]);
                            // commit writes synchronously; onResume reads these same keys back to
                            // refill the fields.
                            editor.commit();
                        }
                        break;
                    case 3:
                        if(keyword != null && !keyword.trim().equals("")) {
                            companyEditText.setText(keyword);
                            editor.putString("name_company", keyword);
                            editor.putFloat("lat_company", (float) latLng[0]);
                            editor.putFloat("lng_company", (float) latLng[1]);
                            editor.commit();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // 取从POI结果或公交线路界面传递过来的终点数据
        Intent intent = getActivity().getIntent();
        // The hand-over comes through the host activity's intent, so it is checked on every
        // resume; only the two named source screens count.
        String fromWhere = intent.getStringExtra("ActivityName");
        if (fromWhere != null
                && (fromWhere.equals("POISearchResultActivity") ||
                        fromWhere.equals("BusLineMapActivity"))) {
            toEditText.setText(intent.getStringExtra("StopName"));
            // This replaces the toLatLng array object itself rather than copying values into the
            // existing one.
            toLatLng = intent.getDoubleArrayExtra("Stop_LatLng");
            // Taken once, so a later resume keeps the end the user picked since.
            intent.removeExtra("ActivityName");
        }

        // 最近搜索记录
        recentRecords.clear();
        // Records are reloaded from MapHelper on each resume so newly saved routes appear, and a
        // new adapter is set each time.
        recentRecords.addAll(MapHelper.loadRecentRoutes(getActivity()));
        recordsAdapter = new RecentRoutesAdapter(getActivity(), recentRecords);
        recordsListView.setAdapter(recordsAdapter);
        // With no records the footer shows empty text, the same state ClearHistoryClickListener
        // leaves behind.
        if(recentRecords.size() != 0){
            // 显示footerView
            loadMoreButton.setText("清空全部");
        }else{
            loadMoreButton.setText("");
        }

        // 常用位置
        SharedPreferences shared = getActivity().getSharedPreferences("collection", getActivity().MODE_PRIVATE);
        // Saved names are written into the fields only when present, so before anything is saved
        // the fields keep what they already show.
        String home = shared.getString("name_home", null);
        String company = shared.getString("name_company", null);
        if(home != null){
            homeEditText.setText(home);
        }
        if(company != null){
            companyEditText.setText(company);
        }

    }

}
