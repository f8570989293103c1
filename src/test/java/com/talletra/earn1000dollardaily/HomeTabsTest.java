/*
 * Reaches HomeActivity the way a user does, through Screens.home(), and checks the first page each
 * of its three tabs loads: the row count and the texts of row 0.
 */
package com.talletra.earn1000dollardaily;

import static com.talletra.earn1000dollardaily.Screens.row;
import static com.talletra.earn1000dollardaily.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.talletra.earn1000dollardaily.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The three home tabs show the stand-in server's first page, reached from the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Goes through Screens.row(), which scrolls and settles first, so a row that is not yet laid
     * out is still found.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    @Test
    public void youtubeTabShowsTheMostViewedFeed() {
        HomeActivity home = Screens.home();
        RecyclerView list = home.findViewById(R.id.recycler_view_you);
        // The YouTube tab's first page holds 50 rows; the views text is checked only for its
        // suffix.
        assertEquals(50, list.getAdapter().getItemCount());
        assertEquals("Music for beginners #45", rowText(list, 0, R.id.title));
        assertEquals("Morning Corner", rowText(list, 0, R.id.channtitle));
        assertTrue(rowText(list, 0, R.id.Viewcount).endsWith(" Views"));
    }

    @Test
    public void dailymotionTabShowsTrendingVideos() {
        HomeActivity home = Screens.home();
        RecyclerView list = home.findViewById(R.id.recycler_view_daily);
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals("Quiet music morning #126", rowText(list, 0, R.id.title));
        // Durations are shown as hours, minutes and seconds, here 0:17:34.
        assertEquals("0:17:34", rowText(list, 0, R.id.txtduration));
    }

    @Test
    public void vimeoTabShowsVideosForTheDefaultQuery() {
        HomeActivity home = Screens.home();
        // The Vimeo tab is the third page; its layout shares ids with the YouTube tab.
        RecyclerView list = home.pagerAdapter.getItem(2).getView().findViewById(R.id.recycler_view_you);
        // The Vimeo tab's first page holds 25 rows.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("Live music night #1", rowText(list, 0, R.id.title));
        assertEquals("Studio North", rowText(list, 0, R.id.channtitle));
    }
}
