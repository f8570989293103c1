/*
 * Opens HomeActivity's navigation drawer from the toolbar's home item, picks each menu entry in
 * turn and checks which intent the entry starts. choose() runs one open, pick and close cycle and
 * returns the next started intent, so the calls in the test must follow the order in which the
 * intents are queued.
 */
package com.talletra.earn1000dollardaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.talletra.earn1000dollardaily.Activity.FavouritelistActivity;
import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Activity.SubscribedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Home's navigation drawer: the toolbar's menu icon opens it and every choice closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Both are set at the start of the test, before choose() and drawFrames() read them.
     */
    private HomeActivity home;
    private DrawerLayout drawer;

    /**
     * Each pick is checked to close the drawer. The intent is then taken from the shadow's queue,
     * which removes it, so the next call gets the intent of the next pick.
     */
    private Intent choose(int itemId) {
        shadowOf(home).clickMenuItem(android.R.id.home);
        drawFrames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return Screens.nextStarted(home);
    }

    /**
     * The drawer slides while it is drawn; nothing draws here, so the frames are drawn by hand.
     */
    private void drawFrames() {
        // Sixty frames of 16 ms move the clock about one second; computeScroll() advances the
        // slide by one step per frame.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void drawerChoicesOpenTheirScreensAndIntents() {
        home = Screens.launch(HomeActivity.class, new Intent());
        drawer = home.findViewById(R.id.drawer_layout);
        String pkg = home.getPackageName();

        // The first two entries start the app's own screens, compared by class name. Rate and more
        // open store pages by data URI, and share sends the store link as text.
        assertEquals(SubscribedActivity.class.getName(), choose(R.id.navigation_item_playlist).getComponent().getClassName());
        assertEquals(FavouritelistActivity.class.getName(), choose(R.id.navigation_item_fav).getComponent().getClassName());
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg, choose(R.id.navigation_item_rate).getDataString());
        Intent share = choose(R.id.navigation_item_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.moreapps),
                choose(R.id.navigation_item_more).getDataString());

        // The privacy entry opens a custom tab whose first menu item is Share and whose action
        // button is described as Rate.
        Intent tab = choose(R.id.navigation_item_privacy);
        assertEquals("http://apps.example/android-app-privacy-policy.html", tab.getDataString());
        ArrayList<Bundle> menu = tab.getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS);
        assertEquals("Share", menu.get(0).getString(CustomTabsIntent.KEY_MENU_ITEM_TITLE));
        Bundle rate = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE);
        assertEquals("Rate", rate.getString(CustomTabsIntent.KEY_DESCRIPTION));
    }
}
