/*
 * Provides the helpers every test uses to launch screens, drive the main looper and the held
 * AsyncTask work, scroll lists, and read started intents and texts. launch() installs a fresh
 * paused executor before building an activity, and settle() alternates between the main looper and
 * that executor until neither has work, so assertions run on finished loads. open() and
 * nextStarted() consume Robolectric's queue of started intents, so each call sees the next one.
 */
package com.talletra.earn1000dollardaily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Activity.MoreActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;

import apistub.ApiServer;
import apphost.ChromeTabsService;

/**
 * What the tests share: the API stand-in, started before the app reads its roots, and the steps a
 * device takes between user actions.
 */
public final class Screens {
    static {
        // A static initialiser runs once, when a test first touches this class, which happens
        // before any launch().
        ApiServer.startForApp();
    }

    /**
     * Holds the app's AsyncTask work until settle() runs it, so a test knows when it is done.
     */
    private static PausedExecutorService background;

    private Screens() {
    }

    /**
     * The executor override is set before the activity is built, so AsyncTasks started during
     * setup() are held. setup() takes the activity through create, start and resume, and settle()
     * returns it with its first loads done.
     */
    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ChromeTabsService.install();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs what the app posted to the main thread and its background work, until both are done.
     */
    public static void settle() {
        do {
            // runAll() returns how many tasks it ran. A task's result is posted back to the main
            // thread and may start further tasks, so the loop idles again and stops only after a
            // pass finds no background work.
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /**
     * Lets the delayed runnables of the next seconds run, such as a list's next-page request.
     */
    public static void wait(int seconds) {
        // idleFor() moves the main looper's clock forward, running the runnables that fall due;
        // settle() then finishes any work they started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /**
     * Scrolls a list to its last row, as a user does to get the next page.
     */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    public static Intent nextStarted(Activity activity) {
        // getNextStartedActivity() removes the intent it returns, so repeated calls walk the
        // started intents in order and give null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that the last action on from started, checking that it is that screen. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        // Compares class names, so a tap that starts the wrong screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /** Home, as a user reaches it: the start screen's START button. */
    public static HomeActivity home() {
        MoreActivity more = launch(MoreActivity.class, new Intent());
        more.findViewById(R.id.start).performClick();
        return open(more, HomeActivity.class);
    }

    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition() finds only rows that are laid out, so the list is
        // scrolled and settled first.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a list's row and checks that the screen it starts is given the title that the row shows. */
    public static void assertOpensItsTitle(Activity screen, RecyclerView list, int position) {
        View row = row(list, position);
        String title = text(row, R.id.title);
        row.performClick();
        assertEquals(title, nextStarted(screen).getStringExtra("videotitle"));
    }

    /** Opens a video screen's page in a browser tab; returns the text that the tab's Share item sends. */
    public static String tabShareText(Activity screen) {
        screen.findViewById(R.id.fab1).performClick();
        // The tab's first menu item is taken to be Share; the saved intent of its PendingIntent
        // holds the text.
        ArrayList<Bundle> items = nextStarted(screen).getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS);
        PendingIntent share = items.get(0).getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
        return shadowOf(share).getSavedIntent().getStringExtra(Intent.EXTRA_TEXT);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        // Searches the whole window, so views outside the content area are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    public static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Scrolls to the end and lets the 5-second next-page handler run; returns the new row count. */
    public static int nextPage(RecyclerView list) {
        scrollToEnd(list);
        // Six seconds outlast the five-second handler.
        wait(6);
        return count(list);
    }
}
