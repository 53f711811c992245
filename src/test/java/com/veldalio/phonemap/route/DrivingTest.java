/*
 * Robolectric tests for the driving route screen and its step-by-step screen, run under a fixed
 * screen size and density. Each test builds DrivingMapActivity from the intent the route tab would
 * send and waits for the first page's summary. The four strategy pages are read through the
 * private pageViews list. The activity keeps the route, start and end in static fields, which are
 * reset before every test. Helpers count markers by icon, test whether a point lies inside a
 * bounds box, and pick out the red-textured polylines that mark the current step.
 */
package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.veldalio.phonemap.HostRule;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.model.RouteDescriber;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DrivingTest {
    @Rule
    public HostRule host = new HostRule();

    /**
     * Each point is {latitude, longitude}; CENTRE is the start sent as 我的位置.
     */
    static final double[] CENTRE = {39.870562, 116.389951}, TIANANMEN = {39.908692, 116.397477},
            JIANGUOMEN = {39.9075, 116.4340};

    @Before
    public void freshProcess() {
        // The route holder is replaced with a fresh one, so no earlier route's steps or roads
        // carry over.
        DrivingMapActivity.routeInfo = new RouteDescriber();
        DrivingMapActivity.startLatLon = null;
        DrivingMapActivity.stopLatLon = null;
    }

    /** The intent RouteFragment.searchRoute builds for 驾车. */
    static Intent routeTabIntent(String stop, double[] to) {
        // The arrays are cloned so the activity never holds the shared constants; traffic_mode 0
        // asks for the first strategy page.
        return new Intent().putExtra("ActivityName", "RouteFragment").putExtra("start", "我的位置")
                .putExtra("stop", stop).putExtra("latLon_start", CENTRE.clone())
                .putExtra("latLon_stop", to.clone()).putExtra("traffic_mode", 0);
    }

    static TextView pageText(DrivingMapActivity a, int page, int id) {
        return (TextView) page(a, page).findViewById(id);
    }

    static View page(Activity a, int i) {
        // pageViews is private, so it is read by reflection; index i is the strategy page.
        return ReflectionHelpers.<List<View>>getField(a, "pageViews").get(i);
    }

    static DrivingMapActivity drive(Intent intent) {
        DrivingMapActivity a = Robolectric.buildActivity(DrivingMapActivity.class, intent).setup().get();
        // TextView.length is the length of the shown text, so the wait ends once page 0's time and
        // distance are filled.
        HostRule.await(() -> pageText(a, 0, R.id.tv_time_dis).length() > 0);
        return a;
    }

    static int icons(List<Marker> markers, int res) {
        int n = 0;
        for (Marker m : markers) if (m.getIcon().getResourceId() == res) n++;
        return n;
    }

    /**
     * Inclusive on every edge, so a point on the boundary counts as inside.
     */
    static boolean in(LatLngBounds b, LatLng p) {
        return p.latitude >= b.southwest.latitude && p.latitude <= b.northeast.latitude
                && p.longitude >= b.southwest.longitude && p.longitude <= b.northeast.longitude;
    }

    static List<Polyline> red(List<Polyline> lines) {
        List<Polyline> r = new ArrayList<Polyline>();
        // In the step screen, assertShowsStep expects exactly one line with this texture, the
        // current step.
        for (Polyline p : lines) if (p.getCustomTexture().getResourceId() == R.drawable.redlinetexture) r.add(p);
        return r;
    }

    @Test
    public void drivingRoutesWithTheFourStrategies() {
        DrivingMapActivity a = drive(routeTabIntent("建国门", JIANGUOMEN));
        String roads = pageText(a, 0, R.id.tv_road_line).getText().toString();
        // "途径： " is four characters, so a length above 4 means at least one road follows the
        // prefix.
        assertTrue(roads, roads.startsWith("途径： ") && roads.length() > 4);
        // Matches 约25分钟 or 约1小时5分钟: the hours are optional and the minutes are not.
        assertTrue(pageText(a, 0, R.id.tv_time_dis).getText().toString().matches("约(\\d+小时)?\\d+分钟"));
        List<String> steps = a.routeInfo.getCoordinates();
        for (String road : a.routeInfo.getRoadNames()) assertTrue(roads.contains(road));
        assertEquals(1, icons(a.aMap.getMarkers(), R.drawable.start3));
        assertEquals(1, icons(a.aMap.getMarkers(), R.drawable.end3));
        // There is one car marker between each pair of adjacent steps, hence one fewer than the
        // steps, and one polyline per step.
        assertEquals(steps.size() - 1, icons(a.aMap.getMarkers(), R.drawable.car));
        assertEquals(steps.size(), a.aMap.getPolylines().size());
        // The visible region must hold both the start and 建国门.
        LatLngBounds seen = a.aMap.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(in(seen, new LatLng(CENTRE[0], CENTRE[1])) && in(seen, new LatLng(JIANGUOMEN[0], JIANGUOMEN[1])));

        // Tabs and swipes ask again; each strategy's answer lands on its own page (modes 1, 2, 8).
        a.tabText2.performClick();
        // Tab 2 asks again with traffic mode 1, and the answer fills page 1, not page 0.
        HostRule.await(() -> pageText(a, 1, R.id.tv_time_dis).length() > 0);
        assertEquals(1, a.routeInfo.getTrafficMode());
        // A road list unlike page 0's shows that page 1 got its own answer.
        assertNotEquals(roads, pageText(a, 1, R.id.tv_road_line).getText().toString());
        assertEquals(a.routeInfo.getCoordinates().size(), a.aMap.getPolylines().size());
        a.tabText3.performClick();
        HostRule.await(() -> pageText(a, 2, R.id.tv_time_dis).length() > 0);
        assertEquals(2, a.routeInfo.getTrafficMode());
        // Swiping to page 3 works like a tab: it asks with mode 8 and marks tabText4 blue.
        a.viewPager.setCurrentItem(3);
        HostRule.await(() -> pageText(a, 3, R.id.tv_time_dis).length() > 0);
        assertEquals(8, a.routeInfo.getTrafficMode());
        assertEquals(Color.BLUE, a.tabText4.getCurrentTextColor());
        assertTrue(pageText(a, 3, R.id.tv_road_line).getText().toString().startsWith("途径： "));
        assertEquals(a.routeInfo.getCoordinates().size(), a.aMap.getPolylines().size());

        // With the server stopped, a fresh screen gets no answer, shows the network toast and
        // closes.
        host.stopServer();
        DrivingMapActivity gone = Robolectric.buildActivity(DrivingMapActivity.class, routeTabIntent("天安门", TIANANMEN)).setup().get();
        HostRule.await(gone::isFinishing);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepsThroughADrivingRoute() {
        DrivingMapActivity a = drive(routeTabIntent("天安门", TIANANMEN));
        List<String> steps = a.routeInfo.getCoordinates();
        // tv_detail on page 0 opens the step screen.
        pageText(a, 0, R.id.tv_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DrivingNavigationActivity.class.getName(), next.getComponent().getClassName());
        DrivingNavigationActivity n = Robolectric.buildActivity(DrivingNavigationActivity.class, next).setup().get();
        // The step screen is ready once one step is drawn red.
        HostRule.await(() -> red(n.aMap.getPolylines()).size() == 1);
        assertEquals("我的位置->天安门", ((TextView) n.findViewById(R.id.tv_title)).getText().toString());
        // There is one page per step, and each page's tv_seg_nav shows that step's text from
        // routeInfo.
        assertEquals(steps.size(), n.viewPager.getAdapter().getCount());
        // More than two steps, so moving forward from 0 and back from 1 land on distinct pages.
        assertTrue(steps.size() > 2);
        for (int i = 0; i < steps.size(); i++) {
            assertEquals(a.routeInfo.getTextInfos().get(i), ((TextView) page(n, i).findViewById(R.id.tv_seg_nav)).getText().toString());
        }
        assertShowsStep(n, steps, 0);

        // The arrow on page 0 moves to step 1; the back arrow on page 1 returns to step 0.
        page(n, 0).findViewById(R.id.tv_post_detail).performClick();
        assertShowsStep(n, steps, 1);
        page(n, 1).findViewById(R.id.tv_pre_detail).performClick();
        assertShowsStep(n, steps, 0);
        n.viewPager.setCurrentItem(steps.size() - 1);
        assertShowsStep(n, steps, steps.size() - 1);
    }

    @Test
    public void routeMapAndStepScreenLocateAgainAfterAPause() {
        ActivityController<DrivingMapActivity> map = Robolectric.buildActivity(DrivingMapActivity.class,
                routeTabIntent("天安门", TIANANMEN)).setup();
        HostRule.await(() -> pageText(map.get(), 0, R.id.tv_time_dis).length() > 0);
        // Shared with TransitTest; the route map is expected to locate TIANANMEN and the step
        // screen CENTRE.
        TransitTest.assertLocatesAfterAPause(map, map.get().aMap, TIANANMEN);
        pageText(map.get(), 0, R.id.tv_detail).performClick();
        // The map screen is paused before the step screen starts, in the order the system would
        // use.
        map.pause();
        ActivityController<DrivingNavigationActivity> nav = Robolectric.buildActivity(DrivingNavigationActivity.class,
                shadowOf(map.get()).getNextStartedActivity()).setup();
        TransitTest.assertLocatesAfterAPause(nav, nav.get().aMap, CENTRE);
    }

    /**
     * Each step is a string of "lng,lat" pairs joined by ";", so
     * "116.389951,39.870562;116.39,39.87" gives two points and a first latitude of 39.870562.
     */
    static void assertShowsStep(DrivingNavigationActivity n, List<String> steps, int i) {
        HostRule.await(() -> true);
        assertEquals(i, n.viewPager.getCurrentItem());
        List<Polyline> red = red(n.aMap.getPolylines());
        assertEquals(1, red.size());
        String[] pairs = steps.get(i).split(";");
        // The red line has one point per pair.
        assertEquals(pairs.length, red.get(0).getPoints().size());
        String[] first = pairs[0].split(",");
        assertEquals(Double.parseDouble(first[1]), red.get(0).getPoints().get(0).latitude, 1e-9);
        LatLngBounds seen = n.aMap.getProjection().getVisibleRegion().latLngBounds;
        // The camera must show the step's first point.
        assertTrue(in(seen, red.get(0).getPoints().get(0)));
    }

    @Test
    public void longDrivesShowHoursAndFailedAnswersClose() {
        DrivingMapActivity a = drive(routeTabIntent("天安门", TIANANMEN));
        // 135 minutes is 2 hours and 15 minutes (135 / 60 = 2, remainder 15), shown on page 2 with
        // the road after the 途径： prefix.
        a.showRouteSummary(2, "长安街", 135);
        assertEquals("约2小时15分钟", pageText(a, 2, R.id.tv_time_dis).getText().toString());
        assertEquals("途径： 长安街", pageText(a, 2, R.id.tv_road_line).getText().toString());

        // With the server running, a stop at these coordinates ends in the request-failed toast
        // rather than the network one.
        Activity off = Robolectric.buildActivity(DrivingMapActivity.class, routeTabIntent("外滩", new double[] {31.2397, 121.4906})).setup().get();
        HostRule.await(off::isFinishing);
        assertEquals("请求失败，请再次发送", ShadowToast.getTextOfLatestToast());
    }
}
