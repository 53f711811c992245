/*
 * Starts MainActivity under Robolectric with HostRule's service and proxy in place and lets the
 * main looper run once. It then prints the labels of the header tabs and, through appendTexts,
 * every visible text or hint on the first fragment's screen.
 */
package com.veldalio.phonemap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not one of the suite's tests): MainActivity under Robolectric with the map web service
 * replacement behind the JVM's http proxy, printing what the first screen shows.
 * Run with: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Rule
    public HostRule host = new HostRule();

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is already true makes await a single drain of the main looper, so work
        // posted during setup has run.
        HostRule.await(() -> true);
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_header);
        StringBuilder out = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
        }
        // Index 0 of fragments is the tab shown at start.
        out.append("\nVisible: ").append(activity.fragments.get(0).getClass().getSimpleName()).append('\n');
        appendTexts(activity.fragments.get(0).getView(), out);
        System.out.println(out);
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE is skipped along with its whole
     * subtree, and an empty TextView is printed by its hint in parentheses instead.
     */
    private static void appendTexts(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                out.append("  ").append(text).append('\n');
            } else if (hint != null) {
                out.append("  (").append(hint).append(")\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
