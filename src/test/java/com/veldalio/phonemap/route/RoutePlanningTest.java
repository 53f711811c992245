/*
 * Robolectric tests of route planning on the main screen's route tab and on RouteActivity. They
 * cover choosing each end through RouteSearchActivity and its map pick screen, refusing bad trips,
 * keeping home and company in the collection preferences, and storing recent points and routes
 * through MapHelper. Results do not pass between screens by themselves here. So openSearch records
 * the calling screen and its request in fields, back hands the search screen's result code and
 * intent to that caller, and backTo does the same from the map pick to the search screen; each
 * back needs an openSearch before it. MapFragment's static map, centre and city code are reset
 * before every test, so trips from 我的位置 carry CENTER.
 */
package com.veldalio.phonemap.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.veldalio.phonemap.HostRule;
import com.veldalio.phonemap.MainActivity;
import com.veldalio.phonemap.MapFragment;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.util.MapHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Route planning: the route tab, RouteActivity, point choosing, home/company and recent routes. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanningTest {
    @Rule
    public HostRule host = new HostRule();

    /**
     * The default map centre, which trips send as the position of 我的位置; TAM is the position trips
     * expect for 天安门.
     */
    static final double[] CENTER = {39.870562, 116.389951};
    static final double[] TAM = {39.908692, 116.397477};

    /**
     * Kept so a test can pause and resume the main screen after routeTab.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * Set by openSearch and read by back, which feeds the search screen's result to that caller
     * under that intent.
     */
    private Activity caller;
    private Intent request;

    @Before
    public void freshProcess() {
        // MapFragment keeps its map, centre and city code in static fields; they are reset so
        // every test sees the same 我的位置 and city code 110000.
        MapFragment.aMap = null;
        MapFragment.defaultCenter = CENTER.clone();
        MapFragment.defaultCityCode = "110000";
    }

    // Start and end chosen on the route tab, swap, bus and car.
    @Test
    public void routeTabPlansABusOrCarTripAndSwapsTheEnds() {
        MainActivity main = routeTab();
        View tab = tab(main);
        click(tab, R.id.et_to);
        RouteSearchActivity search = openSearch(main);
        // A search opened from the end field carries Orientation stop.
        assertEquals("stop", search.getIntent().getStringExtra("Orientation"));
        // type returns the search screen, so its tip list can be tapped straight away; row 0 is
        // 天安门.
        type(search, "天安门").resultList.performItemClick(null, 0, 0);
        back(search);
        assertEquals("天安门", text(tab, R.id.et_to));

        click(tab, R.id.l_bus);
        assertTrip(main, BusSearchResultActivity.class, "RouteFragment", "我的位置", CENTER, "天安门", TAM);
        // The swap moves names and positions together, as the car trip with reversed ends shows.
        click(tab, R.id.tv_revert);
        assertEquals("天安门", text(tab, R.id.et_from));
        assertEquals("我的位置", text(tab, R.id.et_to));
        click(tab, R.id.l_taxi);
        assertTrip(main, DrivingMapActivity.class, "RouteFragment", "天安门", TAM, "我的位置", CENTER);
    }

    // Rejected trips: no end, start "输入位置", the same start and end.
    @Test
    public void routeTabRejectsAMissingEndOrStartAndTheSamePoint() {
        MainActivity main = routeTab();
        View tab = tab(main);
        // With no end chosen, the bus button is refused with a toast and nothing starts.
        click(tab, R.id.l_bus);
        assertEquals("请输入终点", ShadowToast.getTextOfLatestToast());

        click(tab, R.id.et_to);
        RouteSearchActivity search = openSearch(main);
        // Choosing 我的位置 for the end makes it equal to the start, which is 我的位置 by default.
        click(search, R.id.tv_myLocation);
        back(search);
        click(tab, R.id.l_bus);
        assertEquals("起始点不能相同，请重新输入", ShadowToast.getTextOfLatestToast());

        click(tab, R.id.et_from);
        search = openSearch(main);
        click(search, R.id.iv_back); // a start search left by back gives "我的位置"
        back(search);
        click(tab, R.id.et_to);
        search = openSearch(main);
        click(search, R.id.tv_myLocation);
        back(search);
        // With both ends set to 我的位置 this way, the start falls back to the 输入位置 placeholder, which
        // the car button refuses.
        assertEquals("输入位置", text(tab, R.id.et_from));
        click(tab, R.id.l_taxi);
        assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
        // openSearch clears the recorded starts each time, so null here shows that none of the
        // refused clicks started a trip.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // RouteActivity opened from a POI row with a preset destination.
    @Test
    public void routeActivityPlansATripToThePresetDestination() {
        Robolectric.buildActivity(MainActivity.class).setup(); // the process's first screen: its map is the location's
        // The intent a POI row sends, with the stop preset.
        Intent intent = new Intent().putExtra("ActivityName", "POISearchResultActivity")
                .putExtra("StopName", "天安门").putExtra("Stop_LatLng", TAM.clone())
                .putExtra("activity_flag", "tab_route");
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        // The helper takes a view, so the title is read from the window's decor view.
        assertEquals("天安门", text(route.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("天安门", route.toEdit.getText().toString());

        route.findViewById(R.id.l_bus).performClick();
        assertTrip(route, BusSearchResultActivity.class, "RouteActivity", "我的位置", CENTER, "天安门", TAM);
        route.findViewById(R.id.tv_revert).performClick();
        // After the swap, the start is 天安门 and the end is 我的位置.
        route.findViewById(R.id.l_taxi).performClick();
        assertTrip(route, DrivingMapActivity.class, "RouteActivity", "天安门", TAM, "我的位置", CENTER);

        // Choosing 我的位置 for the start now makes both ends equal again.
        route.fromEdit.performClick();
        RouteSearchActivity search = openSearch(route);
        click(search, R.id.tv_myLocation);
        back(search);
        route.findViewById(R.id.l_bus).performClick();
        assertEquals("起始点不能相同，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    // Tips in batches, a tapped tip returned and kept as a recent point, footer clears, 我的位置.
    @Test
    public void pointSearchReturnsATipAndKeepsRecentPoints() {
        MainActivity main = routeTab();
        View tab = tab(main);
        click(tab, R.id.et_from);
        RouteSearchActivity search = openSearch(main);
        // The start field's search screen asks for a start in its hint.
        assertEquals("请输入起点", search.searchEdit.getHint().toString());
        // Searching with nothing typed only shows a toast.
        click(search, R.id.btn_search);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        type(search, "北京");
        // Tips arrive in batches of ten, with the footer offering more.
        assertEquals(10, search.routeModels.size());
        assertEquals("加载更多…", search.loadMoreButton.getText().toString());
        search.loadMoreButton.performClick();
        // Advances the paused main looper by two seconds so work posted with a delay runs before
        // the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HostRule.await(() -> search.routeModels.size() == 14);
        // Row 12 belongs to the second batch, which covers rows 10 to 13.
        String name = search.routeModels.get(12).get_name();
        double[] at = {search.routeModels.get(12).get_latitude(), search.routeModels.get(12).get_longitude()};
        search.resultList.performItemClick(null, 12, 12);
        // 301 is the result code a tapped tip sets; the name and position go back as keyword and
        // latLon.
        assertEquals(301, shadowOf(search).getResultCode());
        assertEquals(name, shadowOf(search).getResultIntent().getStringExtra("keyword"));
        assertArrayEquals(at, shadowOf(search).getResultIntent().getDoubleArrayExtra("latLon"), 1e-9);
        back(search);
        assertEquals(name, text(tab, R.id.et_from));

        click(tab, R.id.et_to);
        RouteSearchActivity again = openSearch(main);
        // Opening the end's search now lists the point just chosen as a recent point, and the
        // footer turns into 清除全部.
        assertEquals(1, again.routeModels.size());
        assertEquals(name, again.routeModels.get(0).get_name());
        assertEquals("清除全部", again.loadMoreButton.getText().toString());
        again.loadMoreButton.performClick();
        // The clear empties both the shown list and the stored recent points.
        assertEquals(0, again.resultList.getAdapter().getCount());
        assertTrue(MapHelper.loadRecentFromOrTo(again).isEmpty());
        click(again, R.id.tv_myLocation);
        // 我的位置 returns without latLon, and the tab shows the name alone.
        assertFalse(shadowOf(again).getResultIntent().hasExtra("latLon"));
        back(again);
        assertEquals("我的位置", text(tab, R.id.et_to));
    }

    // On a fresh install, a point saved before any list was read is kept.
    @Test
    public void recentPointSavedOnAFreshInstallIsKept() {
        Activity c = Robolectric.setupActivity(Activity.class);
        // The arguments are name, address, latitude and longitude; the point must be stored even
        // though no list was loaded first.
        MapHelper.saveRecentFromOrTo(c, "天安门", "东长安街", TAM[0], TAM[1]);
        assertEquals("天安门", MapHelper.loadRecentFromOrTo(c).get(0).get_name());
    }

    // The keyword is sent whole; a tip lacking its address is left out, the others listed.
    @Test
    public void pointSearchSendsTheWholeKeywordAndSkipsIncompleteTips() throws Exception {
        // The first tip has no address field; the second has one.
        host.answer("{\"status\":\"1\",\"data\":{\"tip_list\":["
                + "{\"tip\":{\"name\":\"Tom & Jerry\",\"x\":\"116.3975\",\"y\":\"39.9087\"}},"
                + "{\"tip\":{\"name\":\"Tom & Jerry 乐园\",\"address\":\"东城区\",\"x\":\"116.3975\",\"y\":\"39.9087\"}}]}}");
        RouteSearchActivity search = Robolectric.buildActivity(RouteSearchActivity.class,
                new Intent().putExtra("Orientation", "stop")).setup().get();
        type(search, "Tom & Jerry");
        // The & must reach the host inside the words value, not as a separator between parameters;
        // asked holds the requests in order.
        assertEquals("Tom & Jerry", HostRule.param(host.asked.get(0), "words"));
        // Only the tip with an address is listed.
        assertEquals(1, search.routeModels.size());
        assertEquals("Tom & Jerry 乐园", search.routeModels.get(0).get_name());
    }

    // A map tap sets the end marker and lists nearby places; a row or the marker's window returns one.
    @Test
    public void mapPickReturnsARowOrTheFirstPlace() {
        MainActivity main = routeTab();
        View tab = tab(main);
        click(tab, R.id.et_to);
        RouteSearchActivity search = openSearch(main);
        RouteSelectPointFromMapActivity pick = openMapPick(search, "stop");
        // Returns the first marker on the map once the places near the tap are listed.
        Marker marker = tapMap(pick, TAM);
        assertEquals("点击选择为目的地", marker.getTitle());
        // A pick for the end uses the end2 icon and shows its info window at once.
        assertEquals(R.drawable.end2, marker.getIcon().getResourceId());
        assertTrue(marker.isInfoWindowShown());
        View row = pick.pointAdapter.getView(0, null, (ListView) pick.findViewById(R.id.lv_selectPt));
        assertEquals("天安门", text(row, R.id.tv_name));
        // Each row offers 设为终点 when picking an end.
        assertEquals("设为终点", text(row, R.id.tv_selectpt));
        row.findViewById(R.id.tv_selectpt).performClick();
        assertArrayEquals(TAM, shadowOf(pick).getResultIntent().getDoubleArrayExtra("latLng"), 1e-6);
        // The result climbs back one screen at a time: from the map pick to the search screen,
        // then from the search screen to the tab.
        backTo(search, pick);
        back(search);
        assertEquals("天安门", text(tab, R.id.et_to));

        click(tab, R.id.et_from);
        search = openSearch(main);
        pick = openMapPick(search, "start");
        AMap pickMap = ((MapView) pick.findViewById(R.id.map)).getMap();
        pickMap.performMapClick(new LatLng(39.8665, 116.3958));
        // Clicked right after the tap, before any places are listed, the window does nothing and
        // the screen stays open.
        pickMap.performInfoWindowClick(pickMap.getMarkers().get(0)); // before its places are in
        assertFalse(pick.isFinishing());
        marker = tapMap(pick, new double[] {39.8665, 116.3958});
        assertEquals("点击选择为起点", marker.getTitle());
        // The window's click returns the first listed place.
        String first = (String) pick.results.get(0).get("name");
        ((MapView) pick.findViewById(R.id.map)).getMap().performInfoWindowClick(marker);
        backTo(search, pick);
        back(search);
        assertEquals(first, text(tab, R.id.et_from));
    }

    // Home and company set through point choosing, saved, shown, used as the end; 收藏的点.
    @Test
    public void homeAndCompanyAreSavedAndUsedAsTheEnd() {
        MainActivity main = routeTab();
        View tab = tab(main);
        click(tab, R.id.et_home);
        RouteSearchActivity search = openSearch(main);
        assertEquals("请设置家庭住址", search.searchEdit.getHint().toString());
        // Searching with the button after typing, without tapping a row, still sets home to 天安门.
        click(type(search, "天安门"), R.id.btn_search);
        back(search);
        assertEquals("天安门", text(tab, R.id.et_home));
        // Home and company are kept in the collection preferences.
        SharedPreferences saved = main.getSharedPreferences("collection", Context.MODE_PRIVATE);
        assertEquals("天安门", saved.getString("name_home", null));
        // The latitude is stored as a float, so it is compared with TAM[0] cast the same way, with
        // no tolerance.
        assertEquals((float) TAM[0], saved.getFloat("lat_home", 0), 0);

        click(tab, R.id.icon_company_edit); // the map pick is cancelled: nothing is saved
        search = openSearch(main);
        RouteSelectPointFromMapActivity pick = openMapPick(search, "stop");
        pick.findViewById(R.id.tv_back).performClick();
        backTo(search, pick);
        back(search);
        // The company field still shows its placeholder after the cancelled pick.
        assertEquals("点击设置", text(tab, R.id.et_company));
        assertNull(saved.getString("name_company", null));

        click(tab, R.id.et_company);
        search = openSearch(main);
        // Row 1's name is not fixed, so the company is read back from the field.
        type(search, "天安门").resultList.performItemClick(null, 1, 1);
        back(search);
        String company = text(tab, R.id.et_company);
        assertEquals(company, saved.getString("name_company", null));

        // A tap on a home already set fills the end with it rather than opening a search;
        // otherwise the next started screen would be a search, not the trip.
        click(tab, R.id.et_home);
        assertEquals("天安门", text(tab, R.id.et_to));
        click(tab, R.id.l_bus);
        assertTrip(main, BusSearchResultActivity.class, "RouteFragment", "我的位置", CENTER, "天安门", TAM);

        click(tab, R.id.et_from);
        search = openSearch(main);
        click(search, R.id.tv_myCollection);
        // The 收藏的点 dialog lists home first and company second; item 1 makes the company the start.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals("收藏的点", shown.getTitle().toString());
        assertEquals("家：天安门", shown.getItems()[0].toString());
        assertEquals("公司：" + company, shown.getItems()[1].toString());
        shown.clickOnItem(1);
        back(search);
        assertEquals(company, text(tab, R.id.et_from));
    }

    // A searched route is listed on the tab; a tapped row fills both ends; 清空全部 clears.
    @Test
    public void recentRoutesAreListedReusedAndCleared() {
        MainActivity main = routeTab();
        View tab = tab(main);
        click(tab, R.id.et_to);
        RouteSearchActivity search = openSearch(main);
        type(search, "天安门").resultList.performItemClick(null, 0, 0);
        back(search);
        click(tab, R.id.l_bus);
        // Building the bus result screen runs the search; the route is stored once it answers.
        Robolectric.buildActivity(BusSearchResultActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        HostRule.await(() -> !MapHelper.loadRecentRoutes(main).isEmpty());
        // The pause and resume let the tab show the newly stored route.
        mainController.pause().resume();

        ListView list = (ListView) tab.findViewById(R.id.lv_recent_records);
        // The footer is left out of the count.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("我的位置->天安门", text(row, R.id.tv_recent_routes));
        // The ends are swapped first, so the row tap has to set both back.
        click(tab, R.id.tv_revert);
        list.performItemClick(row, 0, 0);
        assertEquals("我的位置", text(tab, R.id.et_from));
        assertEquals("天安门", text(tab, R.id.et_to));
        click(tab, R.id.l_taxi);
        assertTrip(main, DrivingMapActivity.class, "RouteFragment", "我的位置", CENTER, "天安门", TAM);

        // Position 1 is the footer, whose button reads 清空全部.
        Button clear = (Button) list.getAdapter().getView(1, null, list).findViewById(R.id.loadMoreButton);
        assertEquals("清空全部", clear.getText().toString());
        clear.performClick();
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(MapHelper.loadRecentRoutes(main).isEmpty());
    }

    private MainActivity routeTab() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // btn_route switches to the route tab.
        main.findViewById(R.id.btn_route).performClick();
        HostRule.await(() -> true);
        return main;
    }

    private static View tab(MainActivity main) {
        // Index 2 of fragments is the route tab.
        return main.fragments.get(2).getView();
    }

    /** The point-choosing screen the caller's last click asked for, started as the system would. */
    private RouteSearchActivity openSearch(Activity from) {
        // The request is popped and the recorded starts are then cleared, so a later
        // getNextStartedActivity sees only what follows.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(RouteSearchActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(from).clearNextStartedActivities();
        caller = from;
        request = started.intent;
        return Robolectric.buildActivity(RouteSearchActivity.class, request).setup().get();
    }

    /** 地图选点 on the search screen: the map pick screen it asks for, once its first list is in. */
    private static RouteSelectPointFromMapActivity openMapPick(RouteSearchActivity search, String orientation) {
        click(search, R.id.tv_mySelection);
        // Peeked, not popped, so backTo can take the same request later.
        ShadowActivity.IntentForResult started = shadowOf(search).peekNextStartedActivityForResult();
        assertEquals(RouteSelectPointFromMapActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(orientation, started.intent.getStringExtra("Orientation"));
        RouteSelectPointFromMapActivity pick =
                Robolectric.buildActivity(RouteSelectPointFromMapActivity.class, started.intent).setup().get();
        // The pick screen lists places when it opens; the helper returns once that list is in.
        HostRule.await(() -> pick.results.size() > 0);
        return pick;
    }

    /** A tap on the pick screen's map: its marker, once the places near the point are listed. */
    private static Marker tapMap(RouteSelectPointFromMapActivity pick, double[] at) {
        AMap map = ((MapView) pick.findViewById(R.id.map)).getMap();
        map.performMapClick(new LatLng(at[0], at[1]));
        HostRule.await(() -> pick.results.size() > 0);
        return map.getMarkers().get(0);
    }

    /** Hands the map pick's result to the search screen that started it. */
    private static void backTo(RouteSearchActivity search, RouteSelectPointFromMapActivity pick) {
        // The pick must have finished; its request is popped so the result goes back under the
        // same intent.
        assertTrue(pick.isFinishing());
        Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(search).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Hands the finished search screen's result to the screen that started it. */
    private void back(RouteSearchActivity search) {
        // Expects openSearch to have run for this search screen, since caller and request come
        // from it.
        assertTrue(search.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        HostRule.await(() -> true);
    }

    private static RouteSearchActivity type(RouteSearchActivity search, String words) {
        search.searchEdit.setText(words);
        // The adapter's keyword matches once the tips for these words are shown.
        HostRule.await(() -> words.equals(search.resultAdapter.getKeyword()));
        return search;
    }

    private static void assertTrip(Activity from, Class<?> screen, String activityName,
                                   String start, double[] startAt, String stop, double[] stopAt) {
        Intent trip = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), trip.getComponent().getClassName());
        assertEquals(activityName, trip.getStringExtra("ActivityName"));
        assertEquals(start, trip.getStringExtra("start"));
        assertEquals(stop, trip.getStringExtra("stop"));
        // Positions are compared to within 1e-4 degrees.
        assertArrayEquals(startAt, trip.getDoubleArrayExtra("latLon_start"), 1e-4);
        assertArrayEquals(stopAt, trip.getDoubleArrayExtra("latLon_stop"), 1e-4);
        // Both bus and car trips from these screens carry traffic_mode 0.
        assertEquals(0, trip.getIntExtra("traffic_mode", -1));
    }

    /**
     * Overloads for a view root and for an activity.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
