package com.talletra.earn1000dollardaily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;

import apistub.ApiServer;

/**
 * What the tests share: the API stand-in, started before the app reads its roots, and the steps a
 * device takes between user actions.
 */
public final class Screens {
    static {
        ApiServer.startForApp();
    }

    private Screens() {
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ChromeTabsService.install();
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs what the app posted to the main thread until its downloads have come back and nothing
     * is left to run.
     */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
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
