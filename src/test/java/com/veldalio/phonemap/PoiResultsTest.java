/*
 * Exercises POISearchResultActivity and the screens it opens: numbered pages of results, a place
 * with an empty rating, calling and routing to a POI, the results map with numbered markers, a
 * keyword with an unclosed bracket, and the no-result and no-server paths. food() builds the list
 * the 美食 hot cell asks for and waits for page 1 and its footer; list, clickInRow and inside are
 * small readers, and inside is reused by RegionAndDetailTest. Static state is reset before each
 * test through NearbyTest.reset, and @Config fixes the screen so footer visibility and the visible
 * map region are judged at one known size.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.veldalio.phonemap.poisearch.POISearchResultActivity;
import com.veldalio.phonemap.poisearch.POISearchResultMapActivity;
import com.veldalio.phonemap.route.RouteActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.veldalio.phonemap.NearbyTest.footer;
import static com.veldalio.phonemap.NearbyTest.rowText;
import static com.veldalio.phonemap.NearbyTest.rows;
import static com.veldalio.phonemap.NearbyTest.rowsAdapter;
import static com.veldalio.phonemap.NearbyTest.nextStarted;
import static com.veldalio.phonemap.NearbyTest.opened;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PoiResultsTest {
    @Rule
    public HostRule host = new HostRule();

    @Before
    public void freshProcess() {
        NearbyTest.reset();
    }

    /** The list for the intent the hot cell 美食 sends (10 rows on page 1). */
    static POISearchResultActivity food() {
        // The extras match the 美食 cell's intent: adcode, a SearchType of NotViewBounds and the
        // keyword.
        POISearchResultActivity a = Robolectric.buildActivity(POISearchResultActivity.class, new Intent()
                .putExtra("adcode", "110000").putExtra("SearchType", "NotViewBounds").putExtra("keyword", "美食"))
                .setup().get();
        // The footer is checked as well as the rows, because the paging buttons are read from it
        // and it is not attached together with the rows.
        HostRule.await(() -> rows(list(a)) == 10 && list(a).getFooterViewsCount() > 0);
        return a;
    }

    static ListView list(POISearchResultActivity a) {
        return (ListView) a.findViewById(R.id.lv_search_result);
    }

    static void clickInRow(ListView list, String name, int id) {
        for (int i = 0; i < rows(list); i++) {
            // Titles read "n.name", so matching on the end ".name" finds the row whatever its
            // number.
            if (rowText(list, i, R.id.tv_title).endsWith("." + name)) {
                // The click goes to a freshly built row, so the listener the adapter sets in
                // getView is the one that runs.
                rowsAdapter(list).getView(i, null, list).findViewById(id).performClick();
                return;
            }
        }
        // Reached only when no row on the current page has that name.
        throw new AssertionError(name + " not listed");
    }

    static boolean inside(LatLngBounds b, LatLng p) {
        // All four edges are inclusive: a point exactly on the border counts as inside.
        return p.latitude >= b.southwest.latitude && p.latitude <= b.northeast.latitude
                && p.longitude >= b.southwest.longitude && p.longitude <= b.northeast.longitude;
    }

    /** Numbered rows with distance and address, 下一页/上一页, and the end of the list. */
    @Test
    public void pagesThroughTheResults() {
        POISearchResultActivity a = food();
        ListView list = list(a);
        assertEquals("1.蓝湾西餐厅", rowText(list, 0, R.id.tv_title));
        assertEquals("东城区永定门西街5号", rowText(list, 0, R.id.tv_address));
        // On page 1 the first distance is three digits followed by 米, i.e. metres below 1000.
        assertTrue(rowText(list, 0, R.id.tv_distance).matches("\\d{3}米"));
        Button next = (Button) footer(list).findViewById(R.id.loadMoreButton);
        Button prev = (Button) footer(list).findViewById(R.id.prePageButton);
        assertEquals("下一页", next.getText().toString());
        assertEquals("上一页", prev.getText().toString());

        next.performClick();
        HostRule.await(() -> rows(list) == 2);
        // The footer stays visible after the page shrinks to two rows, so its buttons remain
        // usable.
        assertEquals(View.VISIBLE, footer(list).getVisibility()); // the short page fits: its buttons show
        // A farther place is shown in kilometres: one digit, a dot, more digits, then 千米.
        assertTrue(rowText(list, 1, R.id.tv_distance).matches("\\d\\.\\d+千米"));
        next.performClick(); // past the last page the rows stay
        // Asking past the last page gives a toast and leaves the two rows in place.
        HostRule.await(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(list));

        prev.performClick();
        HostRule.await(() -> rows(list) == 10);
        // Clearing the toast record means the assert below can only pass on a new toast from this
        // click.
        ShadowToast.reset();
        prev.performClick(); // nothing before page 1
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
    }

    /** A place whose rating is empty is listed with its page. */
    @Test
    public void listsAPlaceWithAnEmptyRating() throws Exception {
        // One POI whose rating and cost are both empty strings; the list must still build its row.
        host.answer("{\"status\":\"1\",\"pois\":[{\"name\":\"蓝湾西餐厅\",\"location\":\"116.3925,39.869\","
                + "\"distance\":\"300\",\"biz_ext\":{\"rating\":\"\",\"cost\":\"\"}}]}");
        POISearchResultActivity a = Robolectric.buildActivity(POISearchResultActivity.class, new Intent()
                .putExtra("adcode", "110000").putExtra("keyword", "美食")).setup().get();
        HostRule.await(() -> rows(list(a)) == 1);
        assertEquals("1.蓝湾西餐厅", rowText(list(a), 0, R.id.tv_title));
    }

    /** 电话 calls the first number; a POI without one says so. */
    @Test
    public void callsAPoi() {
        POISearchResultActivity a = food();
        clickInRow(list(a), "南城涮肉馆(永定门店)", R.id.tv_phone);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Of the POI's numbers, only the first goes into the tel: URI.
        assertEquals("tel:010-67022001", call.getDataString());

        clickInRow(list(a), "蓝湾西餐厅", R.id.tv_phone);
        assertEquals("No tel number", ShadowToast.getTextOfLatestToast());
        // Null shows that nothing was started for the POI with no number.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** 到这里 opens RouteActivity with the POI as destination. */
    @Test
    public void routesToAPoi() {
        POISearchResultActivity a = food();
        clickInRow(list(a), "蓝湾西餐厅", R.id.tv_to);
        Intent i = opened(RouteActivity.class, nextStarted(a));
        // The destination extra is latitude first, the reverse of the lng,lat order of the reply's
        // location field.
        assertArrayEquals(new double[] {39.869, 116.3925}, i.getDoubleArrayExtra("Stop_LatLng"), 1e-9);
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, i).setup().get();
        // The route screen fills its destination box from the intent's extras.
        assertEquals("蓝湾西餐厅", ((TextView) route.findViewById(R.id.et_to)).getText().toString());
    }

    /** Numbered markers, the first selected and all in view; a tap moves the selection. */
    @Test
    public void showsTheResultsOnAMap() {
        POISearchResultActivity a = food();
        a.findViewById(R.id.tv_map).performClick();
        Intent i = opened(POISearchResultMapActivity.class, nextStarted(a));
        POISearchResultMapActivity m = Robolectric.buildActivity(POISearchResultMapActivity.class, i).setup().get();
        HostRule.await(() -> true);
        AMap map = ((MapView) m.findViewById(R.id.map)).getMap();
        List<Marker> markers = map.getMarkers();
        assertEquals(10, markers.size());
        assertEquals("地名1：", markers.get(0).getTitle());
        // The selected first marker uses the map_marker_blue icon and the others the red one, each
        // with its own drawable number.
        assertEquals(R.drawable.map_marker_blue_2, markers.get(0).getIcon().getResourceId());
        assertEquals(R.drawable.map_marker_red_4, markers.get(2).getIcon().getResourceId());
        LatLngBounds seen = map.getProjection().getVisibleRegion().latLngBounds;
        for (Marker k : markers) assertTrue(inside(seen, k.getPosition()));

        map.performMarkerClick(markers.get(2));
        // Tapping marker 3 swaps the two icons and opens that marker's info window.
        assertEquals(R.drawable.map_marker_red_2, markers.get(0).getIcon().getResourceId());
        assertEquals(R.drawable.map_marker_blue_4, markers.get(2).getIcon().getResourceId());
        assertTrue(markers.get(2).isInfoWindowShown());
    }

    /** A keyword with a bracket is searched like any other. */
    @Test
    public void searchesAKeywordWithABracket() {
        POISearchResultActivity a = Robolectric.buildActivity(POISearchResultActivity.class, new Intent()
                .putExtra("adcode", "110000").putExtra("keyword", "南城涮肉馆(永定门店")).setup().get();
        HostRule.await(() -> rows(list(a)) > 0);
        // The keyword's unclosed bracket does not stop the search; the matching place is listed
        // first.
        assertEquals("1.南城涮肉馆(永定门店)", rowText(list(a), 0, R.id.tv_title));
    }

    /** Checks: no results, no map; no answer closes the list with the network notice. */
    @Test
    public void noResultsNoMapAndNoServiceNoList() {
        POISearchResultActivity a = Robolectric.buildActivity(POISearchResultActivity.class, new Intent()
                .putExtra("adcode", "110000").putExtra("keyword", "火星基地")).setup().get();
        // The condition is already true; the map click below runs after it with an empty result
        // list.
        HostRule.await(() -> true);
        a.findViewById(R.id.tv_map).performClick();
        assertEquals("没有找到兴趣点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // From here on the activity gets no reply at all.
        host.stopServer();
        POISearchResultActivity b = Robolectric.buildActivity(POISearchResultActivity.class, new Intent()
                .putExtra("adcode", "110000").putExtra("keyword", "美食")).setup().get();
        // With no reply the list closes itself, after the network notice.
        HostRule.await(b::isFinishing);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }
}
