/*
 * Drives the nearby tab of MainActivity under Robolectric: the hot-category grid, the extra
 * categories screen, and the keyword search with its tips, paging, history and three kinds of tip
 * result. Static helpers build the tab, click adapter rows, read row text past any header or
 * footer wrapping, and take the next started intent; PoiResultsTest and RegionAndDetailTest reuse
 * them. Every test starts from reset(), which writes back the static fields the activities share,
 * so a value left by one test cannot change the next.
 */
package com.veldalio.phonemap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldalio.phonemap.adapter.SearchKeyAdapter;
import com.veldalio.phonemap.busline.BusLineSearchResultActivity;
import com.veldalio.phonemap.nearbysearch.NearbyMoreActivity;
import com.veldalio.phonemap.poisearch.POISearchActivity;
import com.veldalio.phonemap.poisearch.POISearchResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * JUnit applies a rule only through a public field; this one wraps every test in the class.
     */
    @Rule
    public HostRule host = new HostRule();

    /**
     * Latitude first, then longitude, the same order as the latLng extras compared against it; the
     * 更多 check expects exactly these values back.
     */
    static final double[] CENTRE = {39.870562, 116.389951};

    @Before
    public void freshProcess() {
        // Runs before each test, so no test depends on the order tests run in.
        reset();
    }

    /** What a fresh process would have. */
    static void reset() {
        MapFragment.aMap = null;
        // The array is filled in place rather than replaced, so anything already holding
        // MapFragment.defaultCenter sees the reset values too.
        MapFragment.defaultCenter[0] = CENTRE[0];
        MapFragment.defaultCenter[1] = CENTRE[1];
        // regionOutline is set by a region tip and set to empty by regionMapWithoutOutline, so
        // clearing it keeps those tests apart.
        POISearchActivity.regionOutline = null;
        POISearchResultActivity.results = null;
    }

    static View nearbyTab() {
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the radio button is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.btn_nearby)).setChecked(true);
        // The condition is already true, so this call cannot wait on any view state; it comes
        // between the tab switch and the fragment read.
        HostRule.await(() -> true);
        // Index 1 of fragments is the fragment the nearby button shows; the tests look up its
        // views by id from this root.
        return main.fragments.get(1).getView();
    }

    static void clickItem(AdapterView<?> list, int position) {
        // A fresh row view is built from the adapter, and position is passed as both position and
        // id, so a listener reading either gets the same number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static ListAdapter rowsAdapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter;
        // unwrapping makes counts and positions cover data rows only, so the load-more footer is
        // never counted as a row.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static String rowText(ListView list, int position, int id) {
        // Builds the row afresh instead of reading a laid-out child, so it works for rows that are
        // off screen; an id missing from the row ends in a NullPointerException.
        return ((TextView) rowsAdapter(list).getView(position, null, list).findViewById(id)).getText().toString();
    }

    static int rows(ListView list) {
        return rowsAdapter(list).getCount();
    }

    static View footer(ListView list) {
        // Uses the outer adapter's last position, which is the footer when exactly one footer is
        // added; with no footer it returns the last data row.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static Intent nextStarted(Activity a) {
        // Peeking does not consume the intent, so the wait can retry; getNextStartedActivity then
        // consumes it, and the next call sees the following intent.
        HostRule.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent opened(Class<?> screen, Intent i) {
        // Compares the explicit component's class name and returns the intent, so calls chain as
        // opened(X.class, nextStarted(a)); an intent with no component fails with a
        // NullPointerException.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Hot cells 0-6 search that category (around the location, or in the city); 更多 opens the categories. */
    @Test
    public void hotGridSearchesACategoryOrOpensMore() {
        View tab = nearbyTab();
        Activity main = (Activity) tab.getContext();
        GridView grid = (GridView) tab.findViewById(R.id.gv_hot);
        clickItem(grid, 0);
        // Only the intent is checked here; the food list itself is built in PoiResultsTest.food().
        Intent food = opened(POISearchResultActivity.class, nextStarted(main));
        assertEquals("美食", food.getStringExtra("keyword"));

        clickItem(grid, 3); // 风景区 is searched in the city, not around
        // The started intent is turned into a real activity so the city-wide search actually runs.
        ListView list = (ListView) Robolectric.buildActivity(POISearchResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.lv_search_result);
        // Titles are numbered from 1 in list order, so row index 2 carries the prefix 3.
        HostRule.await(() -> rows(list) == 5);
        assertEquals("3.天安门", rowText(list, 2, R.id.tv_title)); // the city's order, not by distance

        // Cells 0 to 6 are categories, so position 7 is the eighth cell, the one that opens the
        // categories screen.
        clickItem(grid, 7);
        Intent more = opened(NearbyMoreActivity.class, nextStarted(main));
        // The point sent on is the default centre written by reset, compared within 1e-9 per
        // coordinate.
        assertArrayEquals(CENTRE, more.getDoubleArrayExtra("latLng"), 1e-9);
        assertEquals("110000", more.getStringExtra("adcode"));
    }

    /** Each grid of NearbyMoreActivity searches its label around the point it was given. */
    @Test
    public void moreCategoriesSearchAroundThePoint() {
        double[] at = {39.8752, 116.3835};
        Activity more = Robolectric.buildActivity(NearbyMoreActivity.class,
                new Intent().putExtra("latLng", at).putExtra("adcode", "110000")).setup().get();
        // grids and first are parallel: first[g] is the label of cell 0 in grids[g].
        int[] grids = {R.id.gv_eating, R.id.gv_living, R.id.gv_going_out, R.id.gv_playing, R.id.gv_service, R.id.gv_shopping};
        String[] first = {"火锅", "经济", "地铁", "公园", "洗浴", "商场"};
        Intent park = null;
        for (int g = 0; g < grids.length; g++) {
            clickItem((GridView) more.findViewById(grids[g]), 0);
            Intent i = opened(POISearchResultActivity.class, nextStarted(more));
            assertEquals(first[g], i.getStringExtra("keyword"));
            assertEquals("110000", i.getStringExtra("adcode"));
            assertArrayEquals(at, i.getDoubleArrayExtra("latLng"), 1e-9);
            // Index 3 is the gv_playing grid; its park search is kept and run after the loop.
            if (g == 3) park = i;
        }
        ListView list = (ListView) Robolectric.buildActivity(POISearchResultActivity.class, park).setup().get()
                .findViewById(R.id.lv_search_result);
        HostRule.await(() -> rows(list) == 2);
        assertEquals("1.陶然亭公园", rowText(list, 0, R.id.tv_title));
        // The first park is reported 0 metres from the given point.
        assertEquals("0米", rowText(list, 0, R.id.tv_distance));
    }

    static POISearchActivity searchScreen() {
        View tab = nearbyTab();
        // Tapping the search box on the tab starts POISearchActivity rather than editing in place.
        tab.findViewById(R.id.et_search).performClick();
        Intent i = opened(POISearchActivity.class, nextStarted((Activity) tab.getContext()));
        return Robolectric.buildActivity(POISearchActivity.class, i).setup().get();
    }

    /** Types text and waits for its tips (expectedRows < 0: any number). */
    static void type(POISearchActivity s, String text, int expectedRows) {
        ((EditText) s.findViewById(R.id.et_search)).setText(text);
        ListView list = (ListView) s.findViewById(R.id.lv_search_key);
        // Besides the row count, the first tip must contain the typed text, so tips still showing
        // from the previous keyword cannot satisfy the wait; expectedRows -1 accepts any count
        // above zero.
        HostRule.await(() -> (expectedRows < 0 ? rows(list) > 0 : rows(list) == expectedRows)
                && rowText(list, 0, R.id.tv_keySearch_name).contains(text));
    }

    /** Tips with a next page; the three outcomes; history kept and cleared; empty box. */
    @Test
    public void keywordSearchFromTheNearbyTab() {
        POISearchActivity s = searchScreen();
        ListView list = (ListView) s.findViewById(R.id.lv_search_key);
        // Searching with an empty box only shows a toast and starts nothing.
        s.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        type(s, "北京", 10);
        Button more = (Button) footer(list).findViewById(R.id.loadMoreButton);
        assertEquals("加载更多…", more.getText().toString());
        more.performClick();
        // Moves the main looper's clock 2000 ms forward so work posted with a delay runs before
        // the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // 14 rows are the first 10 plus a shorter second page of 4.
        HostRule.await(() -> rows(list) == 14);
        more.performClick(); // after a short last page there is nothing more to load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        HostRule.await(() -> "没有更多内容了".equals(more.getText().toString()));
        assertEquals(14, rows(list));

        clickItem(list, 0); // the region 北京: the region map with the outline and the region's extras
        Intent region = opened(CitySearchActivity.class, nextStarted(s));
        assertEquals("北京", region.getStringExtra("keyword"));
        assertEquals("110000", region.getStringExtra("adcode"));
        assertEquals("[116.405285,39.904989]", region.getStringExtra("center"));
        assertEquals(9, region.getIntExtra("level", 0));
        // The outline is only checked to hold digits, dots, commas and semicolons.
        assertTrue(POISearchActivity.regionOutline.matches("[0-9.,;]+"));

        // A tip that is not a region opens the POI list instead, with the tip's adcode.
        type(s, "天安门", 3); // no region: the POI list in the tip's city
        clickItem(list, 0);
        Intent poi = opened(POISearchResultActivity.class, nextStarted(s));
        assertEquals("天安门", poi.getStringExtra("keyword"));
        assertEquals("110000", poi.getStringExtra("adcode"));

        type(s, "1路", 1);
        clickItem(list, 0);
        opened(BusLineSearchResultActivity.class, nextStarted(s));

        ((EditText) s.findViewById(R.id.et_search)).setText("天安门 & 故宫"); // sent as typed: no place holds all
        // Waits on the adapter's keyword instead of the row count, because zero rows is also what
        // the list shows before the reply arrives.
        HostRule.await(() -> "天安门 & 故宫".equals(((SearchKeyAdapter) rowsAdapter(list)).getKeyword()));
        assertEquals(0, rows(list));

        ((EditText) s.findViewById(R.id.et_search)).setText(""); // history, newest first
        // Only tips that were clicked are in the history: 1路, 天安门 and 北京, newest first.
        assertEquals(3, rows(list));
        assertEquals("1路", rowText(list, 0, R.id.tv_keySearch_name));
        assertEquals("北京", rowText(list, 2, R.id.tv_keySearch_name));
        Button clear = (Button) footer(list).findViewById(R.id.loadMoreButton);
        assertEquals("清除全部", clear.getText().toString());
        clear.performClick();
        // The reload rebuilds the list from storage, so 0 rows proves the clear reached the stored
        // history and not only the adapter.
        s.findViewById(R.id.iv_delete).performClick(); // reloads the stored history
        assertEquals(0, rows(list));
    }
}
