/*
 * Builds the nearby-search tab: a search box that only accepts taps, a line showing the current
 * place, and a grid of hot categories. The grid adapter receives hotLabels itself, and
 * initHotWords refills that list in place, so grid position i matches hotLabels index i, which
 * NearbyItemClickListener relies on. Taps go to NearbySearchClickListener and
 * NearbyItemClickListener, which read selectedKeyword and hotLabels from this fragment. Each
 * resume refreshes the place line from MapFragment.lastKeyword, which MyLocationSource updates
 * with each fix.
 */
package com.veldalio.phonemap;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.veldalio.phonemap.adapter.NearbyClassifyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearbyFragment extends Fragment{

    private View rootView;
    /**
     * Read by NearbySearchClickListener, which adds it to the search intent only when it is
     * non-null.
     */
    String selectedKeyword = null;

    private TextView locationIconView, locationText;
    private EditText searchEditText;

    private GridView hotGridView;
    private NearbyClassifyAdapter hotAdapter;
    /**
     * hotKeys and hotLabels are filled in parallel, index for index; the grid and the click
     * listener use hotLabels.
     */
    private List<String> hotKeys = new ArrayList<String>();
    List<String> hotLabels = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nearby_activity, null);

        searchEditText = (EditText) rootView.findViewById(R.id.et_search);
        searchEditText.setFocusable(false);// 不可获得焦点，点击时跳转

        locationText = (TextView) rootView.findViewById(R.id.tv_location);
        locationIconView = (TextView) rootView.findViewById(R.id.tv_location_icon);
        // The glyph in R.string.ic_location renders only with this icon font loaded from assets,
        // so text and typeface must be set together.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iconfont.ttf");
        locationIconView.setText(R.string.ic_location);
        locationIconView.setTypeface(tf);
        locationIconView.setTextSize(16.0f);
        locationIconView.setTextColor(getResources().getColor(R.color.ic_location_gray));

        hotGridView = (GridView) rootView.findViewById(R.id.gv_hot);
        hotAdapter = new NearbyClassifyAdapter(getActivity(), hotLabels);
        hotGridView.setAdapter(hotAdapter);
        // Runs after setAdapter and refills hotLabels in place rather than replacing it, so the
        // list given to the adapter is the one that gets the entries.
        initHotWords();

        bindListeners();

        return rootView;
    }

    /**
     * Clearing first keeps both lists at eight entries when the view is recreated instead of
     * appending a second copy; the last label must stay the "more" entry because
     * NearbyItemClickListener treats the final position specially.
     */
    public void initHotWords() {
        String[] hotKeyArr = new String[] {"food", "hotel", "bank", "scenery",
                "mall", "supermarket", "gas", "more"};
        String[] hotLabelArr = new String[] {"美食", "酒店", "银行", "风景区", "商场",
                "便利店", "加油站", "更多"};
        hotKeys.clear();
        hotLabels.clear();
        hotKeys.addAll(Arrays.asList(hotKeyArr));
        hotLabels.addAll(Arrays.asList(hotLabelArr));
    }

    private void bindListeners() {
        searchEditText.setOnClickListener(new NearbySearchClickListener(this));
        hotGridView.setOnItemClickListener(new NearbyItemClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 可能跳转回来
        String actName = getActivity().getIntent().getStringExtra("ActivityName");
        // Set on every resume, so a location fix received while another screen was open appears
        // when the user returns.
        locationText.setText("您在：" + MapFragment.lastKeyword);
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

}
