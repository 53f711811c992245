/*
 * Robolectric tests that follow a bus line search from a typed keyword through the result list, a
 * line's details and its map, down to the nearby and route screens started from a station. Screens
 * are never started for real: each test pops the intent a click recorded with
 * getNextStartedActivity and builds the next activity from it. BusLineSearchResultActivity keeps
 * its lines in static fields, so these are cleared before every test. The list helpers wait for
 * rows before reading them, and the text helper reads a TextView by id from either a view or an
 * activity.
 */
package com.veldalio.phonemap.busline;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.veldalio.phonemap.HostRule;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.SearchKeyAdapter;
import com.veldalio.phonemap.nearbysearch.NearbyMoreActivity;
import com.veldalio.phonemap.poisearch.POISearchActivity;
import com.veldalio.phonemap.route.RouteActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusLineTest {
    @Rule
    public HostRule host = new HostRule();

    @Before
    public void freshProcess() {
        // The static results and selection outlive an activity within one test run, so lines left
        // by an earlier test could otherwise fill the list before the search answers.
        BusLineSearchResultActivity.results = null;
        BusLineSearchResultActivity.selectedLine = null;
    }

    /** "1路" typed in the nearby tab's keyword search, its tip tapped, lists the matching lines. */
    @Test
    public void keywordTipListsTheLines() {
        POISearchActivity search = Robolectric.buildActivity(POISearchActivity.class,
                new Intent().setClassName("com.veldalio.phonemap", POISearchActivity.class.getName())).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("1路");
        ListView tips = (ListView) search.findViewById(R.id.lv_search_key);
        ListAdapter shown = tips.getAdapter();
        // Once headers or footers are added, the ListView hands back a HeaderViewListAdapter, so
        // the wrapped SearchKeyAdapter is taken out to reach getKeyword.
        SearchKeyAdapter adapter = (SearchKeyAdapter) (shown instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown);
        HostRule.await(() -> "1路".equals(adapter.getKeyword())); // the tips have arrived
        // Finds the first tip whose name is exactly 1路; the row < 0 test ends the loop at that
        // match, so later tips with the same name are ignored.
        int row = -1;
        for (int i = 0; row < 0 && i < adapter.getCount(); i++) {
            if ("1路".equals(text(adapter.getView(i, null, tips), R.id.tv_keySearch_name))) row = i;
        }
        // Position and id are both the row index; no row view is passed.
        tips.performItemClick(null, row, row);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(BusLineSearchResultActivity.class.getName(), started.getComponent().getClassName());
        // The adcode reaches the result screen through the intent.
        assertEquals("110000", started.getStringExtra("adcode"));

        // open builds the screen from that intent and returns only after its list has at least one
        // row.
        BusLineSearchResultActivity lines = open(started);
        ListView list = (ListView) lines.findViewById(R.id.lv_search_result);
        assertEquals("1路", text(lines, R.id.tv_title));
        assertEquals(4, list.getAdapter().getCount()); // 1路 and 地铁1号线, each direction
        // Each title carries its 1-based position, so row 0 reads "1. ..." and row 2 reads "3.
        // ...".
        assertRow(list, 0, "1. 1路(复兴门-国贸)", "复兴门->国贸", "首:05:00", "末:23:00", "票价：2元");
        assertRow(list, 1, "2. 1路(国贸-复兴门)", "国贸->复兴门", "首:05:00", "末:23:00", "票价：2元");
        assertRow(list, 2, "3. 地铁1号线(公主坟-国贸)", "公主坟->国贸", "首:05:05", "末:23:15", "票价：3-6元");

        View reused = list.getAdapter().getView(0, null, list); // a line without times shows none
        // The adapter reads this same static results list, so editing entry 1 changes what row 1
        // shows; an empty start and a null end are both tried.
        BusLineSearchResultActivity.results.get(1).setStartTime("");
        BusLineSearchResultActivity.results.get(1).setEndTime(null);
        // Row 0's view is handed back as convertView, so the 首:05:00 and 末:23:00 it already shows
        // must be overwritten, not left.
        list.getAdapter().getView(1, reused, list);
        assertEquals("", text(reused, R.id.tv_start_time));
        assertEquals("", text(reused, R.id.tv_end_time));
    }

    /** No answer from the service → toast, and the list screen closes. */
    @Test
    public void noAnswerToastsAndCloses() {
        // The server is stopped before the screen is built, so the search the screen runs on
        // create gets no answer.
        host.stopServer();
        BusLineSearchResultActivity lines = Robolectric.buildActivity(BusLineSearchResultActivity.class,
                lineSearch("1路")).setup().get();
        // Returns once the screen has called finish after the failed search.
        HostRule.await(lines::isFinishing);
        assertEquals("请求失败，请再次发送", ShadowToast.getTextOfLatestToast());
    }

    /** A row opens the line's details: title "<name>详情", from→to, times, fare and stations. */
    @Test
    public void rowOpensTheLineDetails() {
        // Row 2 of the 1路 list is 地铁1号线(公主坟-国贸), so the detail screen shows the subway line and
        // its 13 stations.
        BusLineDetailActivity detail = openDetail(2);
        assertEquals("地铁1号线(公主坟-国贸)详情", text(detail, R.id.tv_title));
        assertEquals("公主坟->国贸", text(detail, R.id.tv_from_to));
        assertEquals("首:05:05", text(detail, R.id.tv_start_time));
        assertEquals("末:23:15", text(detail, R.id.tv_end_time));
        assertEquals("票价：3-6元", text(detail, R.id.tv_price));
        ListView stations = (ListView) detail.findViewById(R.id.lv_bus_line_detail);
        ListAdapter adapter = stations.getAdapter();
        assertEquals(13, adapter.getCount());
        assertEquals("公主坟", text(adapter.getView(0, null, stations), R.id.tv_name));
        // Position 12 is the last of the 13 stations.
        assertEquals("国贸", text(adapter.getView(12, null, stations), R.id.tv_name));
    }

    /** 地图 draws the line and its stops; the pager steps through stations; 周边 and 路线 at a station. */
    @Test
    public void mapStepsThroughStationsToNearbyAndRoute() {
        // Row 0 is 1路(复兴门-国贸), whose ten stops the map checks below.
        BusLineDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.tv_map).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(BusLineMapActivity.class.getName(), started.getComponent().getClassName());
        BusLineMapActivity map = Robolectric.buildActivity(BusLineMapActivity.class, started).setup().get();
        // The condition is true at once; the call is made only for the pass through HostRule.await
        // before the map's overlays are read.
        HostRule.await(() -> true);

        assertEquals("1路(复兴门-国贸)", text(map, R.id.tv_title));
        // The whole line is one polyline: its ten points start at the first stop and end at the
        // tenth.
        assertEquals(1, map.map.getPolylines().size());
        List<LatLng> line = map.map.getPolylines().get(0).getPoints();
        assertEquals(10, line.size());
        assertEquals(new LatLng(39.9078, 116.3572), line.get(0));
        assertEquals(new LatLng(39.9085, 116.46), line.get(9));
        // Every stop gets a marker with the bus icon; the selected stop's marker uses location1
        // instead, which assertStation counts.
        assertEquals(10, stationMarkers(map, R.drawable.bus).size());

        assertEquals(10, map.viewPager.getAdapter().getCount()); // info page + stations 2..10
        // With no text given, page returns the first child holding tv_post_detail, here the info
        // page.
        View info = page(map, R.id.tv_post_detail, null);
        assertEquals("复兴门->国贸", text(info, R.id.tv_from_to));
        assertEquals("票价：2元", text(info, R.id.tv_price));

        info.findViewById(R.id.tv_post_detail).performClick(); // "→": page 1, station 西单
        HostRule.await(() -> true);
        // After the arrow, the pager is on page 1 and the single selected marker sits on 西单 at
        // longitude 116.3738.
        assertStation(map, 1, new LatLng(39.9078, 116.3738));
        // Page 3 is the third station page, 天安门东 at longitude 116.4008.
        map.viewPager.setCurrentItem(3);
        HostRule.await(() -> true);
        assertStation(map, 3, new LatLng(39.9078, 116.4008));

        // ViewPager keeps only the current page and its neighbours as children by default, so this
        // lookup by station name runs while page 3 is current.
        View page = page(map, R.id.tv_name, "天安门东");
        page.findViewById(R.id.tv_nearby).performClick();
        Intent nearby = shadowOf(map).getNextStartedActivity();
        assertEquals(NearbyMoreActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals("天安门东", nearby.getStringExtra("stationName"));
        // The station's position travels as a double array of latitude, then longitude.
        assertArrayEquals(new double[] {39.9078, 116.4008}, nearby.getDoubleArrayExtra("latLng"), 1e-9);
        assertEquals("110000", nearby.getStringExtra("adcode"));

        page.findViewById(R.id.tv_route).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // ActivityName tells RouteActivity which screen started it; the stop's name and position
        // ride along under the Stop keys.
        assertEquals("BusLineMapActivity", route.getStringExtra("ActivityName"));
        assertEquals("天安门东", route.getStringExtra("StopName"));
        assertArrayEquals(new double[] {39.9078, 116.4008}, route.getDoubleArrayExtra("Stop_LatLng"), 1e-9);
    }

    /**
     * Checks that the given page is current, that exactly one marker has the location1 icon and
     * sits at the station, and that the camera is centred there at zoom 15.
     */
    private static void assertStation(BusLineMapActivity map, int page, LatLng at) {
        assertEquals(page, map.viewPager.getCurrentItem());
        List<Marker> selected = stationMarkers(map, R.drawable.location1);
        assertEquals(1, selected.size());
        assertEquals(at, selected.get(0).getPosition());
        assertEquals(at, map.map.getCameraPosition().target);
        // A tolerance of 0 demands exactly 15.
        assertEquals(15f, map.map.getCameraPosition().zoom, 0f);
    }

    /** The pager's page showing view {@code id} (with {@code text}, if given). */
    private static View page(BusLineMapActivity map, int id, String text) {
        for (int i = 0; i < map.viewPager.getChildCount(); i++) {
            View v = map.viewPager.getChildAt(i).findViewById(id);
            // A null text accepts any page holding the view; otherwise the view, cast to TextView,
            // must show exactly that text.
            if (v != null && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return map.viewPager.getChildAt(i);
            }
        }
        // The first matching child wins, in child order rather than page order.
        throw new AssertionError("no page with " + text);
    }

    private static List<Marker> stationMarkers(BusLineMapActivity map, int icon) {
        List<Marker> out = new ArrayList<Marker>();
        // Filters by the icon's resource id; markers without an icon are skipped rather than
        // failing.
        for (Marker m : map.map.getMarkers()) {
            if (m.getIcon() != null && m.getIcon().getResourceId() == icon) out.add(m);
        }
        return out;
    }

    /** The list for "1路" (as the keyword search starts it), then row {@code row} tapped. */
    private BusLineDetailActivity openDetail(int row) {
        // Uses the same keyword and adcode extras the tip click sends, so the list holds the four
        // rows checked in keywordTipListsTheLines.
        BusLineSearchResultActivity lines = open(lineSearch("1路"));
        ListView list = (ListView) lines.findViewById(R.id.lv_search_result);
        // The row index serves as both position and id.
        list.performItemClick(null, row, row);
        Intent started = shadowOf(lines).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BusLineDetailActivity.class, started).setup().get();
    }

    private static BusLineSearchResultActivity open(Intent intent) {
        BusLineSearchResultActivity lines = Robolectric.buildActivity(BusLineSearchResultActivity.class, intent)
                .setup().get();
        ListView list = (ListView) lines.findViewById(R.id.lv_search_result);
        // A count above zero is the sign that the search has answered.
        HostRule.await(() -> list.getAdapter().getCount() > 0);
        return lines;
    }

    private static Intent lineSearch(String keyword) {
        // The component is named with the package, so the intent needs no context to build.
        return new Intent().setClassName("com.veldalio.phonemap", BusLineSearchResultActivity.class.getName())
                .putExtra("keyword", keyword).putExtra("adcode", "110000");
    }

    private static void assertRow(ListView list, int i, String... texts) {
        View row = list.getAdapter().getView(i, null, list);
        // The ids follow the order of texts, so texts must hold five strings: title, from-to,
        // first time, last time and price.
        int[] ids = {R.id.tv_title, R.id.tv_from_to, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_price};
        for (int k = 0; k < ids.length; k++) assertEquals(texts[k], text(row, ids[k]));
    }

    private static String text(Object where, int id) {
        // Accepts a View or an Activity; any other object fails the cast.
        View v = where instanceof View ? ((View) where).findViewById(id)
                : ((android.app.Activity) where).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
