/*
 * Exercises the YouTube feed on Home's first tab, its menu search and pull-to-refresh, and the
 * video screen (VideoDetailActivity) with its twin (VideoDetailActivityActivity) that related rows
 * alternate between. Static helpers here open the feed, tap a row and launch the screen it starts,
 * read the player view's text, and check last pages; YouTubeChannelTest reuses them. Search and
 * refresh are driven through HomeFragment directly, not through gestures. Several tests push
 * screens in a chain and go back, to show that each screen keeps its own video, related rows and
 * pending pages.
 */
package com.talletra.earn1000dollardaily;

import static com.talletra.earn1000dollardaily.Screens.assertOpensItsTitle;
import static com.talletra.earn1000dollardaily.Screens.count;
import static com.talletra.earn1000dollardaily.Screens.nextPage;
import static com.talletra.earn1000dollardaily.Screens.row;
import static com.talletra.earn1000dollardaily.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Activity.FavouritelistActivity;
import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivityActivity;
import com.talletra.earn1000dollardaily.Data.Classes.FavList;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apistub.ApiServer;

/**
 * The YouTube tab, reached from the home screen: the feed, search, the video screen with its twin,
 * and the video screen's floating menu.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    static RecyclerView openFeed() {
        // YouTube is the first tab, so the first recycler_view_you found under Home is the feed's
        // list.
        return Screens.home().findViewById(R.id.recycler_view_you);
    }

    /** The text the player stand-in shows: the video or playlist it was given. */
    static String player(Activity screen, int id) {
        // The player view's first child is a TextView whose text, such as "Video: mc045", names
        // what was loaded.
        return ((TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /** Taps a row and opens the screen it starts. */
    static <T extends Activity> T open(View row, Class<T> screen) {
        row.performClick();
        // The row's context is the activity that owns its list, so the started intent is taken
        // from that screen.
        return Screens.open((Activity) row.getContext(), screen);
    }

    /** At the last page the list still asks again (its loading row shows) but gets no more rows. */
    static void assertLastPage(RecyclerView list, int rows) {
        Screens.scrollToEnd(list);
        // For 75 rows, the count is 76 while the loading row shows and 75 after six waits.
        assertEquals(rows + 1, count(list));
        Screens.wait(6);
        assertEquals(rows, count(list));
    }

    static VideoDetailActivity openVideo(RecyclerView feed, int position) {
        return open(row(feed, position), VideoDetailActivity.class);
    }

    static RecyclerView related(VideoDetailActivity screen) {
        // Tab 1 holds the related list; settling lays it out before it is looked up.
        screen.tabLayout.getTabAt(1).select();
        Screens.settle();
        return screen.findViewById(R.id.recycler_view);
    }

    /**
     * The swipe's drag does not run here; the tab's refresh listener is what it calls.
     */
    private static void pullToRefresh(RecyclerView feed) {
        ((HomeFragment) ((HomeActivity) feed.getContext()).pagerAdapter.getItem(0)).onRefresh();
        Screens.settle();
    }

    private static void search(RecyclerView feed, String query) {
        HomeActivity home = (HomeActivity) feed.getContext();
        HomeFragment tab = (HomeFragment) home.pagerAdapter.getItem(0);
        // The menu item is expanded before the query is submitted, as a tap on the search icon
        // would do.
        tab.searchMenuItem.expandActionView();
        ((SearchView) MenuItemCompat.getActionView(tab.searchMenuItem)).setQuery(query, true);
        Screens.settle();
    }

    @Test
    public void feedRefreshesAndPagesToItsEnd() {
        RecyclerView feed = openFeed();
        // Pages hold 50 rows, so one nextPage takes the feed to 100.
        assertEquals(100, nextPage(feed));
        search(feed, "music");
        pullToRefresh(feed);
        // Refresh after a search goes back to the feed's first 50 rows, not the search hits.
        assertEquals(50, count(feed));
        assertEquals("Music for beginners #45", text(row(feed, 0), R.id.title));
        // One page per scroll after a refresh: the replaced adapters ask no more.
        assertEquals(100, nextPage(feed));
        // 122 is 100 plus a short third page of 22.
        assertEquals(122, nextPage(feed));
        // The search before the refresh has no pages left to add either.
        assertLastPage(feed, 122);
    }

    @Test
    public void searchFromTheMenuShowsHitsAndPagesThem() {
        RecyclerView feed = openFeed();
        pullToRefresh(feed);
        search(feed, "");
        // An empty query leaves the refreshed feed and its first row as they were.
        assertEquals("Music for beginners #45", text(row(feed, 0), R.id.title));
        search(feed, "travel");
        // "travel" has 27 hits, fewer than one page.
        assertEquals(27, count(feed));
        search(feed, "music");
        assertEquals(50, count(feed));
        assertTrue(text(row(feed, 0), R.id.title).toLowerCase().contains("music"));
        // "music" fills a first page of 50, and the second adds 25.
        assertEquals(75, nextPage(feed));
        assertLastPage(feed, 75);
        // The query is sent whole, "#" and all.
        search(feed, "beginners #45");
        Screens.wait(6);
        // Only one video matches the whole query, which shows the "#" was not cut off.
        assertEquals(1, count(feed));
    }

    @Test
    public void failedRequestsStopTheirSpinnersAndTheNextScrollAsksAgain() {
        ApiServer.down(true);
        try {
            HomeActivity home = Screens.home();
            View tab = home.pagerAdapter.getItem(0).getView();
            // Home opens while requests fail, and the tab's spinner must still end hidden.
            assertEquals(View.GONE, tab.findViewById(R.id.progressBar).getVisibility());
            // The API is back before the refresh, so the feed and the first video's related list
            // both fill.
            ApiServer.down(false);
            RecyclerView feed = tab.findViewById(R.id.recycler_view_you);
            pullToRefresh(feed);
            RecyclerView related = related(openVideo(feed, 0));

            ApiServer.down(true);
            // Next pages of the feed and the related list fail, and both stay at 50.
            assertEquals(50, nextPage(feed));
            assertEquals(50, nextPage(related));
            VideoDetailActivity failed = openVideo(feed, 1);
            // A video opened while requests fail leaves no loading dialog showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            related(failed);
            assertEquals(View.GONE, failed.findViewById(R.id.progressBar).getVisibility());

            // The user scrolls back up and down again.
            ApiServer.down(false);
            row(feed, 0);
            assertEquals(100, nextPage(feed));
            row(related, 0);
            // 89 is 50 plus a second page of 39.
            assertEquals(89, nextPage(related));
        } finally {
            ApiServer.down(false);
        }
    }

    @Test
    public void videoRowPlaysThatVideoWithItsInfoAndRelatedVideos() {
        VideoDetailActivity screen = openVideo(openFeed(), 0);
        assertEquals("Video: mc045", player(screen, R.id.youtube_fragment));
        assertEquals("Music for beginners #45", text(screen, R.id.title_vid));
        // Views are shown with grouping separators; likes and dislikes are plain numbers.
        assertEquals("1,967,315 views", text(screen, R.id.view_count));
        assertEquals("98365", text(screen, R.id.like_count));
        assertEquals("3934", text(screen, R.id.dlike_count));
        assertEquals("Part 45 of the music series.", text(screen, R.id.desc_text));
        assertEquals("Morning Corner", text(screen, R.id.channel_title));
        RecyclerView related = related(screen);
        assertEquals(50, count(related));
        assertEquals(89, nextPage(related));
        assertLastPage(related, 89);
    }

    @Test
    public void relatedRowsAlternateBetweenTheTwinScreensEachKeepingItsVideo() {
        VideoDetailActivity first = openVideo(openFeed(), 0);
        // Row 1 is used so the twin plays a different video from the first screen.
        View relatedRow = row(related(first), 1);
        String title = text(relatedRow, R.id.title);
        VideoDetailActivityActivity twin = open(relatedRow, VideoDetailActivityActivity.class);
        assertEquals(title, text(twin, R.id.title_vid));
        twin.tabLayout.getTabAt(1).select();
        Screens.settle();
        relatedRow = row((RecyclerView) twin.findViewById(R.id.recycler_view), 0);
        title = text(relatedRow, R.id.title);
        VideoDetailActivity third = open(relatedRow, VideoDetailActivity.class);
        assertEquals(title, text(third, R.id.title_vid));

        // Back on the first screen, the favourite it saves is still its own video.
        first.findViewById(R.id.fab3).performClick();
        Screens.settle();
        // After two later screens opened, the first still saves its own video, mc045, so the
        // screens do not share one current video.
        assertEquals("mc045", new ChannelStorage().getFavourites(first).get(0).getvideoaddress());
        twin.onBackPressed();
        Screens.settle();
        // Back on the twin finishes it.
        assertTrue(twin.isFinishing());
    }

    @Test
    public void earlierVideoScreensKeepTheirRelatedRowsAndNextPages() {
        VideoDetailActivity first = openVideo(openFeed(), 0);
        RecyclerView firstRelated = related(first);
        VideoDetailActivityActivity twin = open(row(firstRelated, 1), VideoDetailActivityActivity.class);
        twin.tabLayout.getTabAt(1).select();
        Screens.settle();
        RecyclerView twinRelated = twin.findViewById(R.id.recycler_view);
        // The twin's next page is still on its way when a third screen opens from it.
        Screens.scrollToEnd(twinRelated);
        VideoDetailActivity third = open(row(twinRelated, 40), VideoDetailActivity.class);
        RecyclerView thirdRelated = related(third);
        Screens.wait(6);
        // The twin's pending page lands on the twin's own list, which reaches 89, while the third
        // screen keeps its own 50.
        assertEquals(89, count(twinRelated));
        assertEquals(50, count(thirdRelated));
        assertEquals(89, nextPage(thirdRelated));

        third.onBackPressed();
        twin.onBackPressed();
        // After going back twice, the first screen's related row 1 still opens its own title, and
        // its list still pages to 89.
        assertOpensItsTitle(first, firstRelated, 1);
        assertEquals(89, nextPage(firstRelated));
    }

    @Test
    public void floatingMenuSharesAndTogglesTheFavouriteTheFavouritesScreenReads() {
        VideoDetailActivity screen = openVideo(openFeed(), 0);
        screen.findViewById(R.id.fab2).performClick();
        // fab2 starts a chooser; the send intent carrying the text is its EXTRA_INTENT.
        Intent share = Screens.nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey Watch Music for beginners #45\n"));

        screen.findViewById(R.id.fab3).performClick();
        Screens.settle();
        FavouritelistActivity favourites = Screens.launch(FavouritelistActivity.class, new Intent());
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        assertEquals("Music for beginners #45", text(row(list, 0), R.id.title));
        VideoDetailActivity again = open(row(list, 0), VideoDetailActivity.class);
        assertEquals("Video: mc045", player(again, R.id.youtube_fragment));

        // The favourite is removed from the first screen: fab3 asks again, and only the snackbar
        // action deletes it.
        screen.findViewById(R.id.fab3).performClick();
        Screens.settle();
        screen.findViewById(R.id.snackbar_action).performClick();
        List<FavList> left = new ChannelStorage().getFavourites(screen);
        assertEquals(0, left.size());
    }
}
