/*
 * Checks the app's entry screens under Robolectric. Home, opened through Screens.home, shows three
 * source tabs and the app title in a custom typeface. The promoted-apps screen (MoreActivity)
 * lists three bundled apps and sends a tap to a market link, or to a web store link when only an
 * http viewer can answer. Back from Home waits for an interstitial before returning to
 * MoreActivity. Tests read the intents a screen recorded instead of running the next screen.
 */
package com.talletra.earn1000dollardaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start screen, its promoted apps, and the way back to it from Home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startButtonOpensHomeWithThreeSourceTabs() {
        HomeActivity home = Screens.home();
        TabLayout tabs = home.findViewById(R.id.tablayout_data);
        // Tab order is fixed at YOUTUBE 0, DAILYMOTION 1, VIMEO 2, and VimeoTest selects position
        // 2 relying on it.
        assertEquals(3, tabs.getTabCount());
        assertEquals("YOUTUBE", tabs.getTabAt(0).getText().toString());
        assertEquals("DAILYMOTION", tabs.getTabAt(1).getText().toString());
        assertEquals("VIMEO", tabs.getTabAt(2).getText().toString());
        TextView title = home.findViewById(R.id.title_home);
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
        // Typeface.DEFAULT is compared by reference, so any other face set on the title passes.
        assertTrue(title.getTypeface() != Typeface.DEFAULT);
    }

    @Test
    public void promotedAppsListTheBundledAppsAndOpenTheirStorePage() {
        MoreActivity more = Screens.launch(MoreActivity.class, new Intent());
        RecyclerView list = more.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.name);
        assertEquals("Video Notes", name.getText().toString());

        // The second row is tapped, not the first, so the market URI shows that each row maps to
        // its own package.
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.dailyplanner", Screens.nextStarted(more).getDataString());
    }

    @Test
    public void promotedAppOpensTheWebStoreWhenNoStoreAppAnswers() {
        // With checkActivities on, Robolectric resolves started intents against the package
        // manager and throws ActivityNotFoundException when nothing matches. With only an http
        // VIEW filter registered, the market intent has no handler and the web store address is
        // the one that gets recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);

        MoreActivity more = Screens.launch(MoreActivity.class, new Intent());
        RecyclerView list = more.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.videonotes",
                Screens.nextStarted(more).getDataString());
    }

    @Test
    public void backFromHomeShowsTheInterstitialThenReturnsToTheStartScreen() {
        HomeActivity home = Screens.launch(HomeActivity.class, new Intent());
        home.onBackPressed();
        // The ad is showing: Home stays until it closes.
        assertNull(shadowOf(home).peekNextStartedActivity());
        // Settling lets the ad close; only then is the start screen started.
        Screens.settle();
        Intent intent = Screens.nextStarted(home);
        assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());
        // Masking checks that CLEAR_TOP is set while allowing any other flags on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Home finishes itself, so the start screen is brought back instead of stacked above Home.
        assertTrue(home.isFinishing());
    }
}
