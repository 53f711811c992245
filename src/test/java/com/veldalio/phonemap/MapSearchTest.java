/*
 * Covers the search page that the map tab's search box opens. openSearch starts a fresh activity,
 * taps et_search, waits until POISearchFragment is on screen, and keeps its tip list and search
 * box for the tests. Helpers read rows through the adapter, find the footer button as the
 * adapter's last item, type and wait for a given tip count, or click a row by its text. The tests
 * follow tips, history, the search button and an empty box.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalio.phonemap.adapter.SearchKeyAdapter;
import com.veldalio.phonemap.busline.BusLineSearchResultActivity;
import com.veldalio.phonemap.poisearch.POISearchFragment;
import com.veldalio.phonemap.poisearch.POISearchResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search on the map tab: et_search opens POISearchFragment over the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MapSearchTest {
    @Rule
    public HostRule host = new HostRule();

    MainActivity activity;
    View page;
    ListView list;
    EditText box;

    @After
    public void fresh() {
        // Resetting the statics after the test as well keeps this class's city and outline from
        // leaking into tests that run later.
        MapTabTest.freshProcess();
    }

    @Before
    public void openSearch() {
        MapTabTest.freshProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostRule.await(() -> true);
        activity.fragments.get(0).getView().findViewById(R.id.et_search).performClick();
        // The fragment is added by a transaction, so the test waits until it exists and has built
        // its view.
        HostRule.await(() -> poiPage() != null && poiPage().getView() != null);
        page = poiPage().getView();
        list = (ListView) page.findViewById(R.id.lv_search_key);
        box = (EditText) page.findViewById(R.id.et_search);
        // The box has the focus (the window's focus chain ends in it); Robolectric's activity
        // reports the focused view only once it is told.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        // While the search page is open the tab header is gone; picking a region tip brings it
        // back.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_header_child).getVisibility());
    }

    POISearchFragment poiPage() {
        return (POISearchFragment) activity.getSupportFragmentManager().findFragmentByTag("poifragment");
    }

    String row(int i) {
        // Builds the row from the adapter rather than from the laid-out list, so a row can be read
        // whether or not it is on screen.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.tv_keySearch_name)).getText().toString();
    }

    Button footer() {
        // The footer is the adapter's last item, because the adapter a ListView returns includes
        // its footer views.
        return (Button) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.loadMoreButton);
    }

    /** Types the words and waits for the tips; the count excludes the footer. */
    void type(String words, int tips) {
        box.setText(words);
        // Waits until the adapter's count minus the footers equals the expected number of tips;
        // this also waits for an adapter to be set at all.
        HostRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == tips);
    }

    void tap(String name) {
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (row(i).equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    @Test
    public void tipsPageOnAndARegionTipOutlinesTheRegionOnTheMap() {
        type("北京", 10);
        assertEquals("北京", row(0));
        assertEquals("加载更多…", footer().getText().toString());
        footer().performClick();
        assertEquals("加载中…", footer().getText().toString());
        // Advancing the main looper clock by two seconds lets any delayed step of the load run;
        // the second page then raises the count from 10 to 14.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HostRule.await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 14);

        tap("北京");
        View header = activity.findViewById(R.id.ll_header_child);
        // Picking a region tip closes the search page and shows the header again.
        HostRule.await(() -> poiPage() == null && header.getVisibility() == View.VISIBLE);
        MapTabTest.assertOutlineFitted(MapFragment.aMap);
        assertEquals("110000", MapFragment.currentCityCode);
    }

    @Test
    public void aTappedTipIsKeptAsHistoryUntilTheFooterClearsIt() {
        type("1路", 1);
        tap("1路");
        // Tapping a bus line tip starts the line results with the keyword and the current adcode
        // instead of a place search.
        Intent lines = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusLineSearchResultActivity.class.getName(), lines.getComponent().getClassName());
        assertEquals("1路", lines.getStringExtra("keyword"));
        assertEquals("110000", lines.getStringExtra("adcode"));

        // An empty box switches the list to history: the tapped tip now heads the list, and the
        // footer becomes the clear button.
        box.setText("");
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("1路", row(0));
        assertEquals("清除全部", footer().getText().toString());
        footer().performClick();
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void searchButtonForAPlaceOpensThePoiResultList() {
        type("天安门", 3);
        page.findViewById(R.id.btn_search).performClick();
        HostRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(POISearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("天安门", results.getStringExtra("keyword"));
        assertEquals("110000", results.getStringExtra("adcode"));
        assertEquals("NotViewBounds", results.getStringExtra("SearchType"));
        // A place search leaves no region outline behind.
        assertNull(POISearchFragment.regionOutline);

        // Words with '&' are sent as typed: searched before their tips come, they name no region, so
        // the POI list opens for them; their tips hold no place.
        box.setText("北京 & 天津");
        page.findViewById(R.id.btn_search).performClick();
        HostRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("北京 & 天津", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
        // The tips for the same words still arrive later. Waiting until the adapter carries this
        // keyword makes the zero-row check apply to these words and not to stale tips.
        HostRule.await(() -> "北京 & 天津".equals(((SearchKeyAdapter) NearbyTest.rowsAdapter(list)).getKeyword()));
        assertEquals(0, NearbyTest.rows(list));
    }

    @Test
    public void searchButtonWithAnEmptyBoxAsksForAKeyword() {
        page.findViewById(R.id.btn_search).performClick();
        // An empty box only shows a toast: the page stays open and nothing is started.
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(poiPage() != null);
        assertFalse(shadowOf(activity).peekNextStartedActivity() != null);
    }
}
