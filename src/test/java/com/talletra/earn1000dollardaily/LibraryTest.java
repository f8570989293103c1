/*
 * Saves one favourite from each source's video screen and one subscription from each source's
 * channel screen, then reopens them from FavouritelistActivity and SubscribedActivity. Both tests
 * launch HomeActivity first so all three tabs hold their first page, reach the rows through the
 * pager, and follow each tap with Screens.open(), which checks the started screen's class before
 * launching it. The lists are checked empty at first, then must hold the three entries in the
 * order they were saved.
 */
package com.talletra.earn1000dollardaily;

import static com.talletra.earn1000dollardaily.Screens.open;
import static com.talletra.earn1000dollardaily.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talletra.earn1000dollardaily.Activity.ChannelActivity;
import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Activity.Daily_ChannelActivity;
import com.talletra.earn1000dollardaily.Activity.FavouritelistActivity;
import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Activity.SubscribedActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Activity.VimPlayVideoActivity;
import com.talletra.earn1000dollardaily.Activity.VimUserDetailsActivity;
import com.talletra.earn1000dollardaily.Utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Favourites and subscriptions, saved from the three sources' screens and opened again from the
 * lists that Home's drawer leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Each test sets this before firstRow() reads the pager.
     */
    private HomeActivity home;

    /**
     * The first row of a home tab; the tabs are the pager's pages in the order YouTube,
     * Dailymotion, Vimeo.
     */
    private View firstRow(int tab, int listId) {
        // Needs the tab's fragment to have its view, which the settled launch of HomeActivity
        // gives. Row 0 is taken without scrolling, since a fresh list lays it out at the top.
        RecyclerView list = home.pagerAdapter.getItem(tab).getView().findViewById(listId);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static RecyclerView listOf(Activity screen) {
        // Both library screens use the same list id.
        return screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void favouritesFromTheThreeVideoScreensOpenTheirVideosAgain() {
        home = Screens.launch(HomeActivity.class, new Intent());
        // With nothing saved, the favourites screen shows its not-found text.
        assertEquals(View.VISIBLE, Screens.launch(FavouritelistActivity.class, new Intent())
                .findViewById(R.id.txt_notfound).getVisibility());

        firstRow(0, R.id.recycler_view_you).performClick();
        open(home, VideoDetailActivity.class).findViewById(R.id.fab3).performClick();
        firstRow(1, R.id.recycler_view_daily).performClick();
        open(home, DailyVideoDetailNewActivity.class).findViewById(R.id.fab3).performClick();
        // On the Vimeo tab the tap goes to the row's itemlayout view rather than to the row
        // itself.
        firstRow(2, R.id.recycler_view_you).findViewById(R.id.itemlayout).performClick();
        open(home, VimPlayVideoActivity.class).findViewById(R.id.fab3).performClick();

        Activity favourites = Screens.launch(FavouritelistActivity.class, new Intent());
        RecyclerView list = listOf(favourites);
        // getChildAt() indexes the views on screen, which line up with adapter positions while the
        // list sits at its top.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Music for beginners #45", text(list.getChildAt(0), R.id.title));
        assertEquals("Quiet music morning #126", text(list.getChildAt(1), R.id.title));
        assertEquals("Live music night #1", text(list.getChildAt(2), R.id.title));

        list.getChildAt(0).performClick();
        // Each reopened screen receives the saved video in the extra it reads: videoid for the
        // YouTube and Dailymotion screens, uri for the Vimeo screen.
        assertEquals("mc045", open(favourites, VideoDetailActivity.class).getIntent().getStringExtra("videoid"));
        list.getChildAt(1).performClick();
        assertEquals("xsb126", open(favourites, DailyVideoDetailNewActivity.class).getIntent().getStringExtra("videoid"));
        list.getChildAt(2).performClick();
        // The video screen keeps its uri in the player's form.
        assertEquals("/video/1001001", open(favourites, VimPlayVideoActivity.class).getIntent().getStringExtra("uri"));
    }

    @Test
    public void subscriptionsFromTheThreeChannelScreensOpenTheirChannelsAgain() {
        home = Screens.launch(HomeActivity.class, new Intent());
        Activity empty = Screens.launch(SubscribedActivity.class, new Intent());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_notfound).getVisibility());

        // Each source's channel link sits in a different view of its row: channel for YouTube,
        // channtitle for Dailymotion and Vimeo.
        firstRow(0, R.id.recycler_view_you).findViewById(R.id.channel).performClick();
        open(home, ChannelActivity.class).findViewById(R.id.fab).performClick();
        firstRow(1, R.id.recycler_view_daily).findViewById(R.id.channtitle).performClick();
        open(home, Daily_ChannelActivity.class).findViewById(R.id.fab).performClick();
        firstRow(2, R.id.recycler_view_you).findViewById(R.id.channtitle).performClick();
        Activity vimeoUser = open(home, VimUserDetailsActivity.class);
        // The following extra is kept so the reopened Vimeo user screen can be checked for the
        // same value.
        String following = vimeoUser.getIntent().getStringExtra("following");
        vimeoUser.findViewById(R.id.fab).performClick();

        Activity subscribed = Screens.launch(SubscribedActivity.class, new Intent());
        RecyclerView list = listOf(subscribed);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Morning Corner", text(list.getChildAt(0), R.id.title));
        // A Dailymotion row names the video's channel; the channel screen is its owner's.
        assertEquals("Music", text(list.getChildAt(1), R.id.title));
        assertEquals("Studio North", text(list.getChildAt(2), R.id.title));

        list.getChildAt(0).performClick();
        assertEquals("UCmorningcorner01", open(subscribed, ChannelActivity.class).getIntent().getStringExtra("channelID"));
        // Cleared so that the value read afterwards can only come from the Dailymotion channel
        // reopened from the list, not from the earlier visit.
        AppConstants.userId = null;
        list.getChildAt(1).performClick();
        open(subscribed, Daily_ChannelActivity.class);
        assertEquals("x2songbird", AppConstants.userId);
        list.getChildAt(2).performClick();
        Intent reopened = open(subscribed, VimUserDetailsActivity.class).getIntent();
        // The Vimeo subscription reopens the user by its uri and with the following value that the
        // first visit had.
        assertEquals("/users/1001", reopened.getStringExtra("useruri"));
        assertEquals(following, reopened.getStringExtra("following"));
    }
}
