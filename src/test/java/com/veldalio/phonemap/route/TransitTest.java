/*
 * Robolectric tests of the transit flow: a BusSearchResultActivity built from the intent
 * RouteFragment would send lists plans answered through HostRule, and a chosen plan opens
 * BusMapActivity, then BusSearchDetailActivity or BusNavigationActivity. Robolectric only records
 * the intent a click starts, so each helper reads it with shadowOf(...).getNextStartedActivity()
 * and builds the next screen from it. The helpers therefore chain: plans() feeds mapOfPlan0, which
 * feeds stepList, planPage and page. Screens are checked through their text views, map markers,
 * textured or dotted polylines, camera bounds and toasts.
 */
package com.veldalio.phonemap.route;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.veldalio.phonemap.HostRule;
import com.veldalio.phonemap.MyLocationSource;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.http.HttpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transit plans: the plan list, a plan on the map, its steps, the saved PNG, step by step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TransitTest {
    /**
     * Each array is a {latitude, longitude} pair, the order routeTabIntent puts into latLon_start
     * and latLon_stop; START and END are the same points as LatLng so they can be compared with
     * polyline points and camera bounds.
     */
    static final double[] CENTRE = {39.870562, 116.389951};
    static final double[] TIANANMEN = {39.908692, 116.397477};
    static final LatLng START = new LatLng(CENTRE[0], CENTRE[1]);
    static final LatLng END = new LatLng(TIANANMEN[0], TIANANMEN[1]);

    @Rule
    public HostRule host = new HostRule();

    @Before
    public void fresh() {
        // These are static, so without this reset a plan list or chosen route left by one test
        // would still be there when the next one starts.
        BusSearchResultActivity.routeList.clear();
        BusSearchResultActivity.currentRoute = null;
        MyLocationSource.destroy();
    }

    /** The intent RouteFragment.searchRoute(0) builds for 我的位置 → 天安门. */
    static Intent routeTabIntent(double[] stop) {
        // The start is always CENTRE here; only the stop varies, which is how the too-close test
        // places both ends near each other.
        return routeTabIntent(CENTRE, stop);
    }

    static Intent routeTabIntent(double[] start, double[] stop) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusSearchResultActivity.class);
        intent.putExtra("ActivityName", "RouteFragment");
        intent.putExtra("start", "我的位置");
        intent.putExtra("stop", "天安门");
        // Copies, so that nothing the receiving screen does to the arrays can change CENTRE or
        // TIANANMEN for the tests that follow.
        intent.putExtra("latLon_start", start.clone());
        intent.putExtra("latLon_stop", stop.clone());
        intent.putExtra("traffic_mode", 0);
        return intent;
    }

    static BusSearchResultActivity plans() {
        return plans(CENTRE);
    }

    static BusSearchResultActivity plans(double[] start) {
        BusSearchResultActivity activity = Robolectric.buildActivity(BusSearchResultActivity.class,
                routeTabIntent(start, TIANANMEN)).setup().get();
        ListView list = activity.findViewById(R.id.lv_route_list);
        // Rows appear only once the answer has been parsed and the adapter laid out, so reading
        // rows any earlier would find none; all three default plans must be shown before a test
        // can use rows 0 to 2.
        HostRule.await(() -> list.getChildCount() == 3);
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String row(ListView list, int i) {
        View row = list.getChildAt(i);
        // The five fields are joined with "|" so that one assertEquals checks a whole row, e.g.
        // "52路|畅通|36分钟|6站|步行768米" for plan 0.
        return text(row, R.id.tv_bus_number) + "|" + text(row, R.id.tv_traffic_status) + "|" + text(row, R.id.tv_time)
                + "|" + text(row, R.id.tv_station_count) + "|" + text(row, R.id.tv_walking_length);
    }

    static BusMapActivity mapOfPlan0(BusSearchResultActivity plans) {
        ListView list = plans.findViewById(R.id.lv_route_list);
        // performItemClick only runs the item listener; the started activity is then checked by
        // class name before it is built, so a click that opened another screen fails here and not
        // later.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(plans).getNextStartedActivity();
        assertEquals(BusMapActivity.class.getName(), next.getComponent().getClassName());
        BusMapActivity map = Robolectric.buildActivity(BusMapActivity.class, next).setup().get();
        HostRule.await(() -> true);
        return map;
    }

    static int icons(AMap map, int drawable) {
        int n = 0;
        // A marker counts only if its icon's resource id equals the drawable; e.g. plan 0 gives
        // one bus marker and plan 1 gives two.
        for (Marker m : map.getMarkers()) n += m.getIcon().getResourceId() == drawable ? 1 : 0;
        return n;
    }

    static List<Polyline> lines(AMap map, int texture) {
        List<Polyline> out = new ArrayList<>();
        for (Polyline p : map.getPolylines()) {
            // A texture of 0 selects lines with no custom texture at all, which in these tests are
            // the dotted walks; any other value selects lines whose texture has that resource id.
            if (texture == 0 ? p.getCustomTexture() == null
                    : p.getCustomTexture() != null && p.getCustomTexture().getResourceId() == texture) out.add(p);
        }
        return out;
    }

    static boolean inside(LatLngBounds b, LatLng p) {
        // The 1e-9 slack lets a point lying exactly on an edge of the bounds count as inside
        // despite rounding.
        return p.latitude >= b.southwest.latitude - 1e-9 && p.latitude <= b.northeast.latitude + 1e-9
                && p.longitude >= b.southwest.longitude - 1e-9 && p.longitude <= b.northeast.longitude + 1e-9;
    }

    /** The camera is centred on the points and shows them all. */
    static void assertCameraOn(AMap map, List<LatLng> points) {
        // "Centred" is checked loosely: the camera target only has to fall inside the points'
        // bounding box, while every point must also fall inside the visible region.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng p : points) b.include(p);
        assertTrue(inside(b.build(), map.getCameraPosition().target));
        for (LatLng p : points) assertTrue(inside(map.getProjection().getVisibleRegion().latLngBounds, p));
    }

    /** The user leaves the screen and comes back, having moved meanwhile: its map shows where. */
    static void assertLocatesAfterAPause(ActivityController<?> screen, AMap map, double[] at) {
        // The fix is set while the screen is paused, so what the map shows after resume must come
        // from a report made after the pause. Only longitude is compared, which is enough to tell
        // the two points apart: 116.397477 for TIANANMEN against 116.389951 for CENTRE.
        screen.pause();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at[0]);
        fix.setLongitude(at[1]);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        screen.resume();
        HostRule.await(() -> true);
        assertNotNull(map.getMyLocation());
        assertEquals(at[1], map.getMyLocation().getLongitude(), 1e-9);
    }

    @Test
    public void plansAreListedAndTabsAskAgainWithTheirType() {
        BusSearchResultActivity activity = plans();
        ListView list = activity.findViewById(R.id.lv_route_list);
        assertEquals("52路|畅通|36分钟|6站|步行768米", row(list, 0));
        assertEquals("地铁4号线->地铁1号线|畅通|50分钟|6站|步行2.084公里", row(list, 1));
        assertEquals("地铁4号线->1路|畅通|53分钟|6站|步行1.909公里", row(list, 2));

        // Each tab asks again with its own type, and the list is replaced by the new answer: one
        // row without subways, then three rows again.
        activity.findViewById(R.id.tv_nosubway).performClick();      // type 5: no subway plans
        HostRule.await(() -> list.getChildCount() == 1);
        assertEquals("52路|畅通|36分钟|6站|步行768米", row(list, 0));
        activity.findViewById(R.id.tv_leastwalk).performClick();     // type 3: least walking first
        HostRule.await(() -> list.getChildCount() == 3);
        // Least walking puts 地铁4号线->1路 (1.909 km) second, ahead of 地铁4号线->地铁1号线 (2.084 km).
        assertEquals("地铁4号线->1路", text(list.getChildAt(1), R.id.tv_bus_number));
        activity.findViewById(R.id.tv_default_route).performClick(); // type 0: fastest first
        // The row count stays 3 across this click, so the wait is on the second row's text
        // instead; back on fastest first, 50 minutes comes before 53.
        HostRule.await(() -> "地铁4号线->地铁1号线".equals(text(list.getChildAt(1), R.id.tv_bus_number)));
    }

    @Test
    public void startAndEndTooCloseClosesTheScreen() {
        // Only the stop is given, so the trip runs from CENTRE to a point close to it, and the
        // screen must finish with the too-close toast.
        BusSearchResultActivity activity = Robolectric.buildActivity(BusSearchResultActivity.class,
                routeTabIntent(new double[]{39.8720, 116.3920})).setup().get();
        HostRule.await(activity::isFinishing);
        assertEquals("起始点距离太近，请选择其他方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOrAMalformedAnswerClosesTheScreen() throws Exception {
        // With no server answering, the screen closes with the network toast; an answer that
        // arrives but lacks its plans closes it with the request-failed toast instead.
        host.stopServer();
        BusSearchResultActivity activity = Robolectric.buildActivity(BusSearchResultActivity.class,
                routeTabIntent(TIANANMEN)).setup().get();
        HostRule.await(activity::isFinishing);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());

        host.answer("{\"status\":\"E0\",\"count\":0}"); // lacks its plans
        BusSearchResultActivity odd = Robolectric.buildActivity(BusSearchResultActivity.class,
                routeTabIntent(TIANANMEN)).setup().get();
        HostRule.await(odd::isFinishing);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLineNamedWithoutItsEndsIsListed() throws Exception {
        // The normal answer is fetched, then only the first "52路(...)" has its parenthesised part
        // cut, e.g. "52路(…)" becomes "52路"; the row must come out the same as with the full name.
        String plans = HttpUtil.get("http://search.example/bus/simple?xys=116.389951,39.870562;116.397477,39.908692");
        host.answer(plans.replaceFirst("52路\\([^)]*\\)", "52路"));
        assertEquals("52路|畅通|36分钟|6站|步行768米", row(plans().findViewById(R.id.lv_route_list), 0));
    }

    @Test
    public void planMapAndStepScreenLocateAgainAfterAPause() {
        BusSearchResultActivity plans = plans();
        ListView list = plans.findViewById(R.id.lv_route_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityController<BusMapActivity> map = Robolectric.buildActivity(BusMapActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup();
        assertLocatesAfterAPause(map, map.get().map, TIANANMEN);
        planPage(map.get(), "52路").findViewById(R.id.tv_bus_navigation).performClick();
        // The map screen is paused before the step screen is built, as it would be when a new
        // activity comes to the front.
        map.pause();
        ActivityController<BusNavigationActivity> nav = Robolectric.buildActivity(BusNavigationActivity.class,
                shadowOf(map.get()).getNextStartedActivity()).setup();
        assertLocatesAfterAPause(nav, nav.get().map, CENTRE);
    }

    @Test
    public void planIsDrawnOnTheMapAndSwipingDrawsTheNext() {
        BusMapActivity activity = mapOfPlan0(plans());
        AMap map = activity.map;
        assertEquals("我的位置->天安门", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(1, icons(map, R.drawable.start3));
        assertEquals(1, icons(map, R.drawable.end3));
        assertEquals(1, icons(map, R.drawable.bus));
        assertEquals(1, icons(map, R.drawable.man));
        List<Polyline> rides = lines(map, R.drawable.linetexture3);
        assertEquals(1, rides.size());
        assertEquals(7, rides.get(0).getPoints().size());
        List<Polyline> walks = lines(map, 0);
        assertEquals(2, walks.size());
        // Untextured walks are dotted: the first leaves START and the second reaches END.
        assertTrue(walks.get(0).isDottedLine() && walks.get(0).getPoints().contains(START));
        assertTrue(walks.get(1).isDottedLine() && walks.get(1).getPoints().contains(END));
        assertCameraOn(map, Arrays.asList(START, END));

        ViewPager pager = activity.findViewById(R.id.vPager);
        // One page per listed plan; changing the page redraws the map, and the counts below are
        // read without waiting, so the redraw must happen within setCurrentItem.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        rides = lines(map, R.drawable.linetexture3);
        assertEquals(2, rides.size());
        assertEquals(new LatLng(39.8652, 116.3785), rides.get(0).getPoints().get(0)); // 地铁4号线 北京南站
        // Plan 1 has two rides and three walks, yet still exactly one start marker, so the
        // previous plan's drawing is replaced, not added to.
        assertEquals(3, lines(map, 0).size()); // to the station, change at 西单, to the end
        assertEquals(2, icons(map, R.drawable.bus));
        assertEquals(1, icons(map, R.drawable.start3));
    }

    @Test
    public void stepListShowsStartWalksRidesAndEnd() {
        BusSearchDetailActivity detail = stepList();
        View root = detail.getWindow().getDecorView();
        assertEquals("我的位置->天安门", text(root, R.id.tv_title));
        assertEquals("52路|36分钟|6站|步行768米", text(root, R.id.tv_bus_number1) + "|" + text(root, R.id.tv_time1)
                + "|" + text(root, R.id.tv_station_count1) + "|" + text(root, R.id.tv_walking_length1));
        ExpandableListAdapter a = detail.routeDetailList.getExpandableListAdapter();
        // Groups run start, walk, ride, walk, end; the ride group's children are the stops after
        // boarding, ending at the stop where the rider gets off.
        assertEquals(5, a.getGroupCount());
        assertEquals("我的位置", text(a.getGroupView(0, false, null, null), R.id.tv_route_station));
        assertEquals("步行357米", text(a.getGroupView(1, false, null, null), R.id.tv_route_station));
        View ride = a.getGroupView(2, false, null, null);
        assertEquals("永定门西 上车", text(ride, R.id.tv_on_station));
        assertEquals("天安门东 下车", text(ride, R.id.tv_off_station));
        StringBuilder passed = new StringBuilder();
        for (int c = 0; c < a.getChildrenCount(2); c++) {
            passed.append(text(a.getChildView(2, c, false, null, null), R.id.tv_route_station)).append(' ');
        }
        assertEquals("永定门内 天坛西门 天桥 珠市口 前门 天安门东 ", passed.toString());
        assertEquals("步行411米", text(a.getGroupView(3, false, null, null), R.id.tv_route_station));
        assertEquals("天安门", text(a.getGroupView(4, false, null, null), R.id.tv_route_station));

        detail.findViewById(R.id.tv_map).performClick();
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(BusMapActivity.class.getName(), back.getComponent().getClassName());
        // Going back to the map carries the index of the plan shown, 0 here.
        assertEquals(0, back.getIntExtra("SelectedItemIndex", -1));
    }

    @Test
    public void stepListIsSavedAsPng() {
        // The file name joins the start and stop names with "_"; deleting it first means a
        // non-zero length can only come from this run.
        File png = new File("/sdcard/我的位置_天安门.png");
        png.delete();
        BusSearchDetailActivity detail = stepList();
        detail.findViewById(R.id.tv_screenshot).performClick();
        assertTrue(png.length() > 0);
        // A non-null decode proves the bytes form a readable image, not just a file that was
        // written.
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, and its data path must name the saved file.
        assertEquals(png.getPath(), sent.get(sent.size() - 1).getData().getPath());
        png.delete();
    }

    /** The pager page (pages are added in any order) showing the plan with these lines. */
    static View planPage(BusMapActivity map, String lines) {
        // Only pages the pager holds as child views can be found; if none shows these lines, the
        // test fails with an AssertionError naming them.
        ViewPager pager = map.findViewById(R.id.vPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tv_bus_number1).equals(lines)) return pager.getChildAt(i);
        }
        throw new AssertionError(lines + " not shown");
    }

    static BusSearchDetailActivity stepList() {
        BusMapActivity map = mapOfPlan0(plans());
        // Clicking the page itself, not its navigation button, opens the step list.
        planPage(map, "52路").performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(BusSearchDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BusSearchDetailActivity.class, next).setup().get();
    }

    @Test
    public void stepThroughAPlanWithAChange() {
        BusMapActivity mapScreen = mapOfPlan0(plans());
        ViewPager plansPager = mapScreen.findViewById(R.id.vPager);
        plansPager.setCurrentItem(1);
        HostRule.await(() -> true);
        // Plan 1 is the one with a change of line, reached after the page was moved to it.
        planPage(mapScreen, "地铁4号线->地铁1号线").findViewById(R.id.tv_bus_navigation).performClick();
        Intent next = shadowOf(mapScreen).getNextStartedActivity();
        assertEquals(BusNavigationActivity.class.getName(), next.getComponent().getClassName());
        BusNavigationActivity nav = Robolectric.buildActivity(BusNavigationActivity.class, next).setup().get();
        HostRule.await(() -> true);

        assertEquals("我的位置->天安门", text(nav.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(Arrays.asList("步行1433米至北京南站", "乘坐地铁4号线(北京南站-西四)，经过3站后在西单下车",
                "步行196米至西单", "乘坐地铁1号线(公主坟-国贸)，经过1站后在天安门东下车", "步行455米至目的地"), nav.navTexts);
        assertEquals(5, nav.viewPager.getAdapter().getCount());
        // With one red segment per page, index i in navTexts, routeSegments and the pager all
        // refer to the same step.
        assertEquals(nav.navTexts.size(), nav.routeSegments.size()); // one drawn segment per page
        assertRed(nav, 0, START);
        assertCameraOn(nav.map, nav.routeSegments.get(0));

        // Next moves from page 0 to 1, a swipe jumps to 4, and previous goes from 4 back to 3;
        // after each move the red line and the camera follow the page shown.
        page(nav, 0).findViewById(R.id.tv_post_detail).performClick();  // next
        assertEquals(1, nav.viewPager.getCurrentItem());
        assertRed(nav, 1, new LatLng(39.8652, 116.3785));
        assertCameraOn(nav.map, nav.routeSegments.get(1));
        nav.viewPager.setCurrentItem(4);                                 // swipe
        assertRed(nav, 4, END);
        assertCameraOn(nav.map, nav.routeSegments.get(4));
        page(nav, 4).findViewById(R.id.tv_pre_detail).performClick();   // previous
        assertEquals(3, nav.viewPager.getCurrentItem());
        assertRed(nav, 3, new LatLng(39.9071, 116.3742));                // 地铁1号线 西单
        assertCameraOn(nav.map, nav.routeSegments.get(3));
    }

    @Test
    public void startingAtAStationHasNoFirstWalkPageNorSegment() {
        // The start lies on the boarding stop, so no walk comes before the ride: two texts and two
        // segments, and the red ride segment contains the start point itself.
        BusMapActivity mapScreen = mapOfPlan0(plans(new double[]{39.8680, 116.3900})); // at 永定门西
        planPage(mapScreen, "52路").findViewById(R.id.tv_bus_navigation).performClick();
        BusNavigationActivity nav = Robolectric.buildActivity(BusNavigationActivity.class,
                shadowOf(mapScreen).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("乘坐52路(北京南站-天安门东)，经过5站后在天安门东下车", "步行411米至目的地"), nav.navTexts);
        assertEquals(2, nav.routeSegments.size());
        assertRed(nav, 0, new LatLng(39.8680, 116.3900));
        assertEquals(7, nav.routeSegments.get(0).size());
    }

    static View page(BusNavigationActivity nav, int i) {
        HostRule.await(() -> true);
        // Pages are matched by their tv_seg_nav text against navTexts.get(i), since the pager's
        // child order need not follow page order; a page the pager has not created cannot be
        // found.
        for (int c = 0; c < nav.viewPager.getChildCount(); c++) {
            View v = nav.viewPager.getChildAt(c);
            if (text(v, R.id.tv_seg_nav).equals(nav.navTexts.get(i))) return v;
        }
        throw new AssertionError("page " + i + " not shown");
    }

    /** Exactly one red line, on segment i, which starts or ends at the given point. */
    static void assertRed(BusNavigationActivity nav, int i, LatLng at) {
        // Exactly one line may carry the red texture; its points must equal segment i point for
        // point, and it must include the given point.
        List<Polyline> red = lines(nav.map, R.drawable.redlinetexture);
        assertEquals(1, red.size());
        assertEquals(nav.routeSegments.get(i), red.get(0).getPoints());
        assertTrue(red.get(0).getPoints().contains(at));
    }
}
