/*
 * Checks MainActivity's header tabs: three labelled radio buttons that start on the map tab and
 * show one of the three fragments in activity.fragments at a time. It also checks how the route
 * tab handles an end passed in the starting intent against one picked later through
 * onActivityResult.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public HostRule host = new HostRule();

    @Test
    public void startsOnTheMapTabAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_header);
        assertEquals(3, tabs.getChildCount());
        assertEquals("地图", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("周边", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        assertEquals("路线", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertFalse(activity.fragments.get(0).isHidden());

        ((RadioButton) activity.findViewById(R.id.btn_nearby)).setChecked(true);
        // A single main looper drain lets the fragment transaction started by the tab switch run.
        HostRule.await(() -> true);
        assertTrue(activity.fragments.get(1) instanceof NearbyFragment);
        assertShown(activity, 1);

        ((RadioButton) activity.findViewById(R.id.btn_route)).setChecked(true);
        HostRule.await(() -> true);
        assertTrue(activity.fragments.get(2) instanceof RouteFragment);
        assertShown(activity, 2);
    }

    /** Opened with an end from the POI results, the route tab keeps the end the user picks after. */
    @Test
    public void routeTabKeepsTheEndPickedAfterTheOneItWasOpenedWith() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("ActivityName", "POISearchResultActivity").putExtra("StopName", "天安门")
                .putExtra("Stop_LatLng", new double[] {39.908692, 116.397477});
        // The extras mark the start as coming from the POI result list, with 天安门 as the stop.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open).setup();
        ((RadioButton) controller.get().findViewById(R.id.btn_route)).setChecked(true);
        HostRule.await(() -> true);
        RouteFragment route = (RouteFragment) controller.get().fragments.get(2);
        assertEquals("天安门", route.toEditText.getText().toString());

        // A result with request 1 and result code 301, carrying keyword and latLon, stands for the
        // user's later pick.
        route.onActivityResult(1, 301, new Intent().putExtra("keyword", "王府井")
                .putExtra("latLon", new double[] {39.914, 116.411}));
        // Pausing and resuming reruns the resume steps, which must not put the intent's 天安门 back.
        controller.pause().resume();
        assertEquals("王府井", route.toEditText.getText().toString());
        assertArrayEquals(new double[] {39.914, 116.411}, route.toLatLng, 1e-9);
    }

    private static void assertShown(MainActivity activity, int index) {
        for (int i = 0; i < activity.fragments.size(); i++) {
            Fragment fragment = activity.fragments.get(i);
            assertTrue(fragment.isAdded());
            // Every fragment stays added, and only the one at index is not hidden.
            assertEquals(i != index, fragment.isHidden());
        }
    }
}
