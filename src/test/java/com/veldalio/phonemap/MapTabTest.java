/*
 * Exercises the map tab of a freshly launched MainActivity, driving AMap through MapFragment.aMap
 * and checking its markers, layers, camera and polygons. freshProcess resets the static fields
 * that MapFragment, MyLocationSource and POISearchFragment share, before and after every test,
 * because the tests run in one JVM. start then builds the activity and drains the main looper
 * once. The long-press tests rely on HostRule's service to name the nearest place, and stop or
 * replace it to check the failure toasts. assertOutlineFitted is shared with MapSearchTest.
 */
package com.veldalio.phonemap;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.veldalio.phonemap.model.RoadInfo;
import com.veldalio.phonemap.nearbysearch.NearbyMoreActivity;
import com.veldalio.phonemap.poisearch.POISearchFragment;
import com.veldalio.phonemap.route.RouteActivity;
import com.veldalio.phonemap.view.MyLetterListView;

import org.junit.After;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map tab's jobs, from MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MapTabTest {
    /**
     * The point every long press uses; the service names its nearest place 天安门.
     */
    static final LatLng TIANANMEN = new LatLng(39.908692, 116.397477);

    @Rule
    public HostRule host = new HostRule();

    MainActivity activity;
    View map;

    @Before
    @After
    public void fresh() {
        freshProcess();
    }

    /** A fresh process: the statics the map tab reads and writes start as the app declares them. */
    static void freshProcess() {
        MapFragment.aMap = null;
        MyLocationSource.destroy();
        // Fresh values, so a location fix written in one test does not become the next test's
        // start.
        MapFragment.defaultCenter = new double[] {39.870562, 116.389951};
        MapFragment.lastKeyword = "";
        MapFragment.currentCityCode = "110000";
        POISearchFragment.regionOutline = null;
        POISearchFragment.regionCenter = null;
        POISearchFragment.regionAdcode = "110000";
    }

    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = activity.fragments.get(0).getView();
        // One drain lets work posted during setup run before the test looks.
        HostRule.await(() -> true);
    }

    @Test
    public void locationFixFeedsTheCurrentPlaceToTheNearbyTab() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        Bundle extras = new Bundle();
        extras.putString("desc", "北京市东城区天安门");
        fix.setExtras(extras);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The fix becomes the GPS provider's last known location before the activity starts, and
        // it carries the place text in its desc extra.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        start();

        assertTrue(MapFragment.aMap.isMyLocationEnabled());
        // The location reaches the map through the main looper, so the test waits until the map
        // has it.
        HostRule.await(() -> MapFragment.aMap.getMyLocation() != null);
        // The fix is copied into defaultCenter and its desc into lastKeyword, which the nearby tab
        // then shows with its prefix.
        assertArrayEquals(new double[] {39.9087, 116.3975}, MapFragment.defaultCenter, 1e-9);
        assertEquals("北京市东城区天安门", MapFragment.lastKeyword);

        ((RadioButton) activity.findViewById(R.id.btn_nearby)).setChecked(true);
        HostRule.await(() -> true);
        TextView place = (TextView) activity.fragments.get(1).getView().findViewById(R.id.tv_location);
        assertEquals("您在：北京市东城区天安门", place.getText().toString());
    }

    @Test
    public void mapTypeButtonSwitchesBetweenStandardAndSatellite() {
        start();
        // Type 1 is the standard map and 2 the satellite map; each click flips between them.
        assertEquals(1, MapFragment.aMap.getMapType());
        map.findViewById(R.id.iv_maptransform).performClick();
        assertEquals(2, MapFragment.aMap.getMapType());
        map.findViewById(R.id.iv_maptransform).performClick();
        assertEquals(1, MapFragment.aMap.getMapType());
    }

    @Test
    public void trafficButtonTogglesTheTrafficLayer() {
        start();
        // Traffic starts off, and each click flips it.
        assertFalse(MapFragment.aMap.isTrafficEnabled());
        map.findViewById(R.id.iv_traffic).performClick();
        assertTrue(MapFragment.aMap.isTrafficEnabled());
        map.findViewById(R.id.iv_traffic).performClick();
        assertFalse(MapFragment.aMap.isTrafficEnabled());
    }

    /** Long press: pin titled with the nearest POI and the 周边/路线 bar; a tap clears both. */
    Marker longPressTiananmen() {
        MapFragment.aMap.performMapLongClick(TIANANMEN);
        // The pin appears only after the service has named the nearest place, so the test waits
        // for the marker.
        HostRule.await(() -> MapFragment.aMap.getMarkers().size() == 1);
        return MapFragment.aMap.getMarkers().get(0);
    }

    @Test
    public void longPressDropsAPinNamedByTheNearestPlaceAndATapClearsIt() {
        start();
        Marker pin = longPressTiananmen();
        assertEquals("天安门", pin.getTitle());
        // The pin uses the location1 drawable and opens its info window at once.
        assertEquals(R.drawable.location1, pin.getIcon().getResourceId());
        assertEquals(TIANANMEN.latitude, pin.getPosition().latitude, 1e-9);
        assertTrue(pin.isInfoWindowShown());
        assertEquals("天安门", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_nearby_route).getVisibility());
        // While the pin is up, the 周边/路线 bar takes the place of the bottom text view.
        assertEquals(View.GONE, map.findViewById(R.id.tv_bottom).getVisibility());

        // A tap anywhere on the map removes the pin and brings the bottom text back.
        MapFragment.aMap.performMapClick(new LatLng(39.9, 116.4));
        assertTrue(MapFragment.aMap.getMarkers().isEmpty());
        assertEquals(View.GONE, map.findViewById(R.id.ll_nearby_route).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_bottom).getVisibility());
    }

    @Test
    public void longPressWithoutTheServiceAsksToCheckTheNetwork() {
        start();
        // With the service stopped the proxy leads nowhere, so the lookup fails as it would with
        // no network.
        host.stopServer();
        MapFragment.aMap.performMapLongClick(TIANANMEN);
        HostRule.await(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MapFragment.aMap.getMarkers().isEmpty());
    }

    @Test
    public void longPressWhereNoPlaceIsNamedGivesANotice() throws Exception {
        start();
        // The reply names a city but has an empty poilist, so no place can be named.
        host.answer("{\"status\":\"E0\",\"list\":[{\"city\":{\"citycode\":\"110000\"},\"poilist\":[]}]}");
        MapFragment.aMap.performMapLongClick(TIANANMEN);
        HostRule.await(() -> "请求失败，请再次发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MapFragment.aMap.getMarkers().isEmpty());
    }

    /** A rebuilt activity (e.g. on rotation) gives the map tab a new view, whose map is the one driven. */
    @Test
    public void rebuiltMapTabUsesItsNewMap() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds a new one, whose map tab has a new view and a
        // new map.
        activity = controller.recreate().get();
        map = activity.fragments.get(0).getView();
        // The static aMap must be the new view's map and not the destroyed one's; the long press
        // below then works on it.
        assertSame(((MapView) map.findViewById(R.id.map)).getMap(), MapFragment.aMap);
        assertEquals("天安门", longPressTiananmen().getTitle());
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_nearby_route).getVisibility());
    }

    /** A region with an empty centre (as read from a reply) leaves the map at the default city. */
    @Test
    public void emptyRegionCentreKeepsTheDefaultView() {
        start();
        // A new String instance rather than the literal, so only a comparison by content can tell
        // that it is empty.
        POISearchFragment.regionCenter = new String("");
        POISearchFragment.regionAdcode = "440100";
        activity.fragments.get(0).onResume(); // as the search page's close does
        // The empty centre stops the region from being applied: the city code stays 110000 and the
        // camera keeps zoom 17.
        assertEquals("110000", MapFragment.currentCityCode);
        assertEquals(17f, MapFragment.aMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void pinBarOpensNearbyAndRouteForThePinnedPlace() {
        start();
        longPressTiananmen();
        map.findViewById(R.id.tv_nearby).performClick();
        // The nearby button starts NearbyMoreActivity with the pin's coordinates and the current
        // adcode.
        Intent nearby = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearbyMoreActivity.class.getName(), nearby.getComponent().getClassName());
        assertArrayEquals(new double[] {TIANANMEN.latitude, TIANANMEN.longitude},
                nearby.getDoubleArrayExtra("latLng"), 1e-9);
        assertEquals("110000", nearby.getStringExtra("adcode"));

        map.findViewById(R.id.tv_route).performClick();
        // The route button starts RouteActivity with the pin's name and coordinates as its stop.
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("天安门", route.getStringExtra("StopName"));
        assertArrayEquals(new double[] {TIANANMEN.latitude, TIANANMEN.longitude},
                route.getDoubleArrayExtra("Stop_LatLng"), 1e-9);
    }

    @Test
    public void cityListGroupsJumpsFiltersAndShowsThePickedCityOnTheMap() {
        start();
        // The city button opens the city list as a fragment tagged cityFragment.
        map.findViewById(R.id.tv_modify_icon).performClick();
        HostRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("cityFragment") != null);
        View page = activity.getSupportFragmentManager().findFragmentByTag("cityFragment").getView();
        ListView list = (ListView) page.findViewById(R.id.city_list);
        assertEquals(8, list.getAdapter().getCount());
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView alpha = (TextView) row.findViewById(R.id.alpha);
            // A row shows its letter header only when it starts a group. So the rows read as
            // "B:北京", and 深圳, the second S city, has no header.
            rows.add((alpha.getVisibility() == View.VISIBLE ? alpha.getText() + ":" : "")
                    + ((TextView) row.findViewById(R.id.name)).getText());
        }
        assertEquals("[B:北京, C:重庆, G:广州, H:杭州, N:南京, S:上海, 深圳, T:天津]", rows.toString());

        // The letter bar: a touch on "S" (19th of 26 letters) jumps to the S group and shows S.
        MyLetterListView letters = (MyLetterListView) page.findViewById(R.id.cityLetterListView);
        // The middle of the 19th of 26 cells: MyLetterListView computes (int) 18.5 = 18, the index
        // of S.
        float y = letters.getHeight() * 18.5f / 26;
        long now = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        TextView overlay = (TextView) page.findViewById(R.id.overlay);
        assertEquals("S", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Row 5 is 上海, the first S row after B, C, G, H and N at rows 0 to 4.
        assertEquals(5, list.getSelectedItemPosition());
        // After 1.5 s of main looper time, the letter overlay has hidden itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, overlay.getVisibility());

        // The search box: pinyin matches NameSort, Chinese matches the name.
        EditText box = (EditText) page.findViewById(R.id.et_search);
        box.setText("shang");
        page.findViewById(R.id.btn_search).performClick();
        // A search filters the list in place: "shang" matches only 上海 by its pinyin, and "广州" then
        // matches only by name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("上海", ((RoadInfo) list.getAdapter().getItem(0)).getName());
        box.setText("广州");
        page.findViewById(R.id.btn_search).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("广州", ((RoadInfo) list.getAdapter().getItem(0)).getName());

        // Picking the one remaining row closes the city page, outlines 广州 on the map and makes its
        // adcode current.
        list.performItemClick(null, 0, 0);
        HostRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("cityFragment") == null);
        assertOutlineFitted(MapFragment.aMap);
        assertEquals("440100", MapFragment.currentCityCode);
    }

    /** The outline is on the map and the camera shows all of it. */
    static void assertOutlineFitted(AMap aMap) {
        // At least one polygon must be drawn, and every vertex of every polygon must lie within
        // the latitude and longitude bounds of the camera's visible region.
        assertFalse(aMap.getPolygons().isEmpty());
        LatLngBounds view = aMap.getProjection().getVisibleRegion().latLngBounds;
        for (Polygon polygon : aMap.getPolygons()) {
            for (LatLng p : polygon.getPoints()) {
                assertTrue(p.latitude >= view.southwest.latitude && p.latitude <= view.northeast.latitude);
                assertTrue(p.longitude >= view.southwest.longitude && p.longitude <= view.northeast.longitude);
            }
        }
    }
}
