/*
 * Covers the region map (CitySearchActivity), the city picker and the POI detail page. The region
 * map is reached from a nearby-tab search tip and also built straight from extras, to check
 * outline fitting, the centre fallback and the notice when both are missing. The picker test
 * drives the letter index by a raw touch, filters by typed text, and checks the intent a tapped
 * city sends. The detail tests read the URL the WebView last loaded, and the requests recorded by
 * host, with reset applied before each test.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.veldalio.phonemap.nearbysearch.NearbyMoreActivity;
import com.veldalio.phonemap.poisearch.POISearchActivity;
import com.veldalio.phonemap.route.RouteActivity;
import com.veldalio.phonemap.view.MyLetterListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.veldalio.phonemap.NearbyTest.clickItem;
import static com.veldalio.phonemap.NearbyTest.nextStarted;
import static com.veldalio.phonemap.NearbyTest.rowText;
import static com.veldalio.phonemap.NearbyTest.rows;
import static com.veldalio.phonemap.NearbyTest.opened;
import static com.veldalio.phonemap.PoiResultsTest.inside;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RegionAndDetailTest {
    @Rule
    public HostRule host = new HostRule();

    @Before
    public void freshProcess() {
        NearbyTest.reset();
    }

    /**
     * The AMap of the activity's MapView, read again after each wait.
     */
    static AMap map(CitySearchActivity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    /** The region found by the nearby-tab search is outlined and fitted; a long press offers 周边/路线. */
    @Test
    public void regionMapShowsTheRegionFound() {
        POISearchActivity s = NearbyTest.searchScreen();
        // -1 accepts any number of tips, as long as the first contains the text.
        NearbyTest.type(s, "东城区", -1);
        clickItem((ListView) s.findViewById(R.id.lv_search_key), 0);
        Intent i = nextStarted(s);
        CitySearchActivity a = Robolectric.buildActivity(CitySearchActivity.class, i).setup().get();
        AMap map = map(a);
        // One polygon means the region outline has been drawn.
        HostRule.await(() -> map.getPolygons().size() == 1);
        assertEquals("东城区", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        LatLngBounds seen = map.getProjection().getVisibleRegion().latLngBounds;
        for (LatLng p : map.getPolygons().get(0).getPoints()) assertTrue(inside(seen, p));
        // A latitude span under half a degree shows the camera fitted the district, not a wider
        // area.
        assertTrue(seen.northeast.latitude - seen.southwest.latitude < 0.5);

        // The long press point is expected to be named 天安门 in the panel that appears.
        map.performMapLongClick(new LatLng(39.908692, 116.397477));
        HostRule.await(() -> a.findViewById(R.id.ll_nearby_route).getVisibility() == View.VISIBLE);
        assertEquals("天安门", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());

        a.findViewById(R.id.tv_nearby).performClick();
        Intent nearby = opened(NearbyMoreActivity.class, nextStarted(a));
        // 周边 passes on the long-pressed point itself, with the region's adcode.
        assertArrayEquals(new double[] {39.908692, 116.397477}, nearby.getDoubleArrayExtra("latLng"), 1e-9);
        assertEquals("110000", nearby.getStringExtra("adcode"));
        a.findViewById(R.id.tv_route).performClick();
        Intent route = opened(RouteActivity.class, nextStarted(a));
        assertEquals("天安门", route.getStringExtra("StopName"));
    }

    /** Without an outline the camera goes to the centre; with neither, a notice. */
    @Test
    public void regionMapWithoutOutline() {
        // An empty outline rather than null, so the screen must use the centre extra.
        POISearchActivity.regionOutline = "";
        CitySearchActivity a = Robolectric.buildActivity(CitySearchActivity.class, new Intent()
                .putExtra("keyword", "北京").putExtra("center", "[116.405285,39.904989]").putExtra("level", 9)).setup().get();
        // With no outline, the camera goes to the centre at zoom 15.
        HostRule.await(() -> map(a).getCameraPosition().zoom == 15f);
        // The center extra is "[lng,lat]", so the target is LatLng(39.904989, 116.405285);
        // comparing toString avoids float equality on each field.
        assertEquals(new LatLng(39.904989, 116.405285).toString(), map(a).getCameraPosition().target.toString());

        // No center and still an empty outline, so only the notice is left.
        Robolectric.buildActivity(CitySearchActivity.class, new Intent().putExtra("keyword", "北京")).setup();
        HostRule.await(() -> "中心点和边界为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The city picker: letter index, search, and a tapped city opens the region map. */
    @Test
    public void cityPickerLeadsToTheRegionMap() {
        CityListActivity a = Robolectric.buildActivity(CityListActivity.class).setup().get();
        HostRule.await(() -> true);
        ListView list = (ListView) a.findViewById(R.id.city_list);
        // Eight cities, the first under the letter B.
        assertEquals(8, rows(list));
        assertEquals("北京", rowText(list, 0, R.id.name));
        assertEquals("B", rowText(list, 0, R.id.alpha));
        // The letter header is hidden when a row shares its letter with the row before; 深圳 at 6
        // follows 上海.
        assertEquals(View.GONE, list.getAdapter().getView(6, null, list).findViewById(R.id.alpha).getVisibility()); // 深圳 after 上海

        MyLetterListView letters = (MyLetterListView) a.findViewById(R.id.cityLetterListView);
        long t = SystemClock.uptimeMillis();
        // The letter bar is taken as 26 equal slots; y = height * 18.5 / 26 hits the middle of
        // slot 18, which is S when A is slot 0.
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 18.5f / 26, 0));
        TextView overlay = (TextView) a.findViewById(R.id.overlay);
        assertEquals("S", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // 1500 ms on the main looper is enough for the overlay to hide itself again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, overlay.getVisibility());

        EditText input = (EditText) a.findViewById(R.id.et_search);
        // "sh" gives two cities with 上海 first, "深" gives one; the filter runs only when btn_search
        // is clicked.
        input.setText("sh");
        a.findViewById(R.id.btn_search).performClick();
        assertEquals(2, rows(list));
        assertEquals("上海", rowText(list, 0, R.id.name));
        input.setText("深");
        a.findViewById(R.id.btn_search).performClick();
        assertEquals(1, rows(list));
        // Clearing the box and searching again brings back all eight cities.
        a.findViewById(R.id.iv_delete).performClick();
        a.findViewById(R.id.btn_search).performClick();
        assertEquals(8, rows(list));

        clickItem(list, 5);
        Intent i = opened(CitySearchActivity.class, nextStarted(a));
        assertEquals("上海", i.getStringExtra("keyword"));
        assertEquals("310000", i.getStringExtra("adcode"));
        assertEquals("[121.473701,31.230416]", i.getStringExtra("center"));
        // The picker finishes itself once a city is chosen.
        assertTrue(a.isFinishing());
    }

    static SearchDetailActivity detail(String keyword) {
        return Robolectric.buildActivity(SearchDetailActivity.class, new Intent().putExtra("keyword", keyword)).setup().get();
    }

    static String loaded(SearchDetailActivity a) {
        // The shadow WebView records the last URL handed to it, or null before any load.
        return shadowOf((WebView) a.findViewById(R.id.wv_detail)).getLastLoadedUrl();
    }

    /** The page from querykeyword, else from poiInfo's pguid; no pguid or no POI → notices. */
    @Test
    public void detailPageLoadsThePoisPage() {
        SearchDetailActivity a = detail("天安门");
        HostRule.await(() -> loaded(a) != null);
        // A POI found by querykeyword loads the detail page built from that reply.
        assertEquals("http://service.map.example/detail/B000A60DA1", loaded(a));

        SearchDetailActivity b = detail("天安门广场");
        HostRule.await(() -> loaded(b) != null);
        // A name with no querykeyword page falls back to poiInfo and loads the page for its pguid.
        assertEquals("http://ditu.amap.com/detail/B000A60DA2", loaded(b));

        SearchDetailActivity c = detail("便宜坊(鲜鱼口店)");
        HostRule.await(c::isFinishing);
        // A POI with no pguid gets the no-detail notice and the screen closes.
        assertEquals("请求失败，该兴趣点无详情信息", ShadowToast.getTextOfLatestToast());

        SearchDetailActivity d = detail("火星基地"); // unknown: asked again three times, then a notice
        HostRule.await(d::isFinishing);
        assertEquals("请求失败，可尝试重新发送请求", ShadowToast.getTextOfLatestToast());
        // Four loads: the first request plus three repeats before giving up.
        assertEquals(4, d.loadCount);
    }

    /** A name with reserved characters is asked for whole; a reply without results gives a notice. */
    @Test
    public void detailAsksForTheWholeNameAndReportsAnEmptyReply() throws Exception {
        // The reply says OK but lists no POI, which must give the no-detail notice.
        host.answer("{\"status\":\"OK\",\"poiList\":[]}");
        SearchDetailActivity a = detail("Tom & Jerry");
        HostRule.await(a::isFinishing);
        assertEquals("请求失败，该兴趣点无详情信息", ShadowToast.getTextOfLatestToast());
        // The first and second requests carry the whole name, & included, in their keyword and
        // keywords parameters, read back with HostRule.param.
        assertEquals("Tom & Jerry", HostRule.param(host.asked.get(0), "keyword"));
        assertEquals("Tom & Jerry", HostRule.param(host.asked.get(1), "keywords"));
    }
}
