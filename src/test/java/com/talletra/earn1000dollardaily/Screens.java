package com.talletra.earn1000dollardaily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import apistub.ApiServer;
import apphost.ChromeTabsService;

/**
 * What the tests share: the API stand-in, started before the app reads its roots, and the steps a
 * device takes between user actions.
 */
public final class Screens {
    static {
        ApiServer.startForApp();
    }

    /**
     * Holds the app's AsyncTask work until settle() runs it, so a test knows when it is done.
     */
    private static PausedExecutorService background;

    private Screens() {
    }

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
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /**
     * Lets the delayed runnables of the next seconds run, such as a list's next-page request.
     */
    public static void wait(int seconds) {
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
        return shadowOf(activity).getNextStartedActivity();
    }
}
