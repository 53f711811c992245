package com.veldalio.phonemap;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        HostRule.await(() -> true);
        assertTrue(activity.fragments.get(1) instanceof NearbyFragment);
        assertShown(activity, 1);

        ((RadioButton) activity.findViewById(R.id.btn_route)).setChecked(true);
        HostRule.await(() -> true);
        assertTrue(activity.fragments.get(2) instanceof RouteFragment);
        assertShown(activity, 2);
    }

    private static void assertShown(MainActivity activity, int index) {
        for (int i = 0; i < activity.fragments.size(); i++) {
            Fragment fragment = activity.fragments.get(i);
            assertTrue(fragment.isAdded());
            assertEquals(i != index, fragment.isHidden());
        }
    }
}
