/*
 * Drives the VIMEO tab of Home and the screens it opens: the player (VimPlayVideoActivity), the
 * user screen (VimUserDetailsActivity), favourites and subscriptions. Most tests start with
 * openVimeoTab, which stores the Home activity in a field that search and openFirstVideo then
 * read. Every later screen is launched by hand from the intent the previous one recorded. Offline
 * runs ApiServer in its down state for a single step, so a test can fail one request and check
 * that the list and its spinner recover.
 */
package com.talletra.earn1000dollardaily;

import static com.talletra.earn1000dollardaily.Screens.count;
import static com.talletra.earn1000dollardaily.Screens.nextPage;
import static com.talletra.earn1000dollardaily.Screens.row;
import static com.talletra.earn1000dollardaily.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.talletra.earn1000dollardaily.Activity.FavouritelistActivity;
import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Activity.SubscribedActivity;
import com.talletra.earn1000dollardaily.Activity.VimPlayVideoActivity;
import com.talletra.earn1000dollardaily.Activity.VimUserDetailsActivity;
import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.Supplier;

import apistub.ApiServer;

/**
 * The VIMEO tab with its pages and search, the video screen and the user screen,
 * reached from the tab's rows, related rows, favourites and subscriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class VimeoTest {

    /**
     * Set by openVimeoTab and read by search and openFirstVideo, so a test must open the tab
     * before it calls either helper.
     */
    private HomeActivity home;

    /** Opens Home from the start screen and selects the VIMEO tab; returns its list. */
    private RecyclerView openVimeoTab() {
        home = Screens.home();
        ((TabLayout) home.findViewById(R.id.tablayout_data)).getTabAt(2).select();
        // Selecting only schedules the page change; settling runs the pager and lets the tab's
        // first page arrive before its list is read.
        Screens.settle();
        // Index 2 is VIMEO. Its list uses the id recycler_view_you, so the lookup is scoped to
        // that fragment's view rather than to all of Home.
        return home.pagerAdapter.getItem(2).getView().findViewById(R.id.recycler_view_you);
    }

    private void search(String query) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        // With submit false, the text change alone starts the search; settling lets its response
        // land.
        Screens.settle();
    }

    private VimPlayVideoActivity openFirstVideo(RecyclerView list) {
        // The tap goes on itemlayout, which holds the click listener. The player is then launched
        // from the recorded intent, because nothing starts it on its own.
        row(list, 0).findViewById(R.id.itemlayout).performClick();
        return Screens.launch(VimPlayVideoActivity.class, Screens.nextStarted(home));
    }

    private static String playerUrl(VimPlayVideoActivity screen) {
        // The WebView shadow records the last URL loaded, which is the embed address the player
        // built.
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Runs a step while the API stand-in is down, as with no connection. */
    private static <T> T offline(Supplier<T> step) {
        // Switched back in finally, so a failing step cannot leave later steps or tests without
        // the API.
        ApiServer.down(true);
        try {
            return step.get();
        } finally {
            ApiServer.down(false);
        }
    }

    private static void tapSnackbarYes(Activity screen) {
        // The first settle lets the snackbar show so its action view exists. The second lets the
        // removal it confirms reach storage before the test reads it.
        Screens.settle();
        screen.findViewById(R.id.snackbar_action).performClick();
        Screens.settle();
    }

    @Test
    public void vimeoTabPagesThroughTheDefaultQueryAndSearches() {
        RecyclerView list = openVimeoTab();
        // 25 rows on the first page. One nextPage brings 13 more, giving 38. A second call still
        // gives 38, so the default query has just two pages.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(38, nextPage(list));
        assertEquals(38, nextPage(list));

        search("cooking");
        // A search replaces the rows instead of adding to them: 20 hits, fewer than a full page of
        // 25.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Live cooking night #1", text(row(list, 0), R.id.title));
        assertEquals("Harbor Films", text(row(list, 0), R.id.channtitle));
    }

    @Test
    public void aNewSearchPagesFromItsOwnSecondPageOnceAndAnEmptyQueryChangesNothing() {
        RecyclerView list = openVimeoTab();
        nextPage(list);
        search("series");
        // The tab paged the default query once before this search, yet one nextPage takes the
        // search from 25 to 50. That holds only if the search asked for its own page 2, not page 3
        // of the earlier query.
        assertEquals(50, nextPage(list));
        assertEquals("Live music night #25", text(row(list, 24), R.id.title));
        assertEquals("Relaxing music session #26", text(row(list, 25), R.id.title));

        search("");
        // An empty query leaves the 50 rows in place instead of clearing or reloading them.
        assertEquals(50, list.getAdapter().getItemCount());
    }

    @Test
    public void videoRowPlaysTheVideoWithItsInfoAndRelatedVideos() {
        VimPlayVideoActivity screen = openFirstVideo(openVimeoTab());
        // Video id 1001001 from the row becomes the player.vimeo.com embed address.
        assertEquals("https://player.vimeo.com/video/1001001", playerUrl(screen));
        assertEquals("Live music night #1", text(screen, R.id.title));
        assertEquals("Studio North", text(screen, R.id.name));
        assertEquals("40 Videos", text(screen, R.id.ttlvideo));
        assertEquals("5400 Followers", text(screen, R.id.folowers));

        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView related = screen.findViewById(R.id.frag2recyacl);
        // Related videos: 25, then 47 after 22 more, then no third page.
        assertEquals(25, related.getAdapter().getItemCount());
        assertEquals(47, nextPage(related));
        assertEquals(47, nextPage(related));

        View first = row(related, 0);
        assertEquals("Relaxing music session #2", text(first, R.id.title));
        assertEquals("Studio North", text(first, R.id.channtitle));
        first.performClick();
        Intent next = Screens.nextStarted(screen);
        // The related row passes the vimeo.com page link as videolink, and the next player screen
        // turns it into the embed address checked below.
        assertEquals("https://vimeo.com/1001002", next.getStringExtra("videolink"));
        assertEquals("https://player.vimeo.com/video/1001002",
                playerUrl(Screens.launch(VimPlayVideoActivity.class, next)));
    }

    @Test
    public void floatingMenuOpensTheLinkSharesAndTogglesTheFavourite() {
        VimPlayVideoActivity screen = openFirstVideo(openVimeoTab());

        // fab1 views the video's page link. fab2 wraps a send intent in a chooser, so the share
        // text is read from EXTRA_INTENT.
        screen.findViewById(R.id.fab1).performClick();
        assertEquals(Uri.parse("https://vimeo.com/1001001"), Screens.nextStarted(screen).getData());
        screen.findViewById(R.id.fab2).performClick();
        Intent share = Screens.nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey Watch Live music night #1"));

        screen.findViewById(R.id.fab3).performClick();
        // Settling stores the favourite before the favourites screen reads it.
        Screens.settle();
        FavouritelistActivity favourites = Screens.launch(FavouritelistActivity.class, new Intent());
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        assertEquals("Live music night #1", text(row(list, 0), R.id.title));
        row(list, 0).performClick();
        VimPlayVideoActivity again = Screens.launch(VimPlayVideoActivity.class, Screens.nextStarted(favourites));
        assertEquals("https://player.vimeo.com/video/1001001", playerUrl(again));

        // On a video already saved, fab3 asks first; only the snackbar action removes it, which
        // leaves no favourites.
        again.findViewById(R.id.fab3).performClick();
        tapSnackbarYes(again);
        assertTrue(new ChannelStorage().getFavourites(again).isEmpty());
    }

    /**
     * The land qualifier starts the player in landscape, where the action bar is hidden.
     */
    @Test
    @Config(qualifiers = "land")
    public void backInLandscapeTurnsToPortraitWithTheActionBarInsteadOfLeaving() {
        VimPlayVideoActivity screen = openFirstVideo(openVimeoTab());
        assertFalse(screen.getSupportActionBar().isShowing());
        // Back is consumed here: the screen asks for portrait and shows the action bar instead of
        // finishing.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertTrue(screen.getSupportActionBar().isShowing());
    }

    @Test
    public void userNameOpensTheUserWithVideosAndSubscription() {
        RecyclerView tab = openVimeoTab();
        // The channel title on a tab row opens the user screen, not the player.
        row(tab, 0).findViewById(R.id.channtitle).performClick();
        VimUserDetailsActivity user = Screens.launch(VimUserDetailsActivity.class, Screens.nextStarted(home));
        assertEquals("Studio North", text(user, R.id.title_channel));
        assertEquals("Studio North", text(user, R.id.title));
        assertEquals("40 Videos", text(user, R.id.title_desc));
        assertEquals("860 Likes", text(user, R.id.viewscount));
        assertEquals("5400 Followers", text(user, R.id.timedata));

        ((ViewPager) user.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView videos = user.findViewById(R.id.recycler_view);
        // The user's video list starts with travel #10, not the music video the user was reached
        // from.
        assertEquals("Best travel moments #10", text(row(videos, 0), R.id.title));
        // The second page brings the count to 40, and asking again adds nothing.
        assertEquals(40, nextPage(videos));
        assertEquals(40, nextPage(videos));
        row(videos, 0).performClick();
        // Rows on this screen pass a path-only uri extra instead of a full link.
        assertEquals("/videos/1001040", Screens.nextStarted(user).getStringExtra("uri"));

        user.findViewById(R.id.fab).performClick();
        List<ChannelList> subscribed = new ChannelStorage().getSubscriptions(user);
        // The saved subscription carries the type "Vimeo", which the shared subscriptions list
        // stores alongside other sources.
        assertEquals("Vimeo", subscribed.get(0).getType());
        SubscribedActivity subscriptions = Screens.launch(SubscribedActivity.class, new Intent());
        RecyclerView list = subscriptions.findViewById(R.id.recycler_view);
        assertEquals("Studio North", text(row(list, 0), R.id.title));
        row(list, 0).performClick();
        VimUserDetailsActivity again = Screens.launch(VimUserDetailsActivity.class, Screens.nextStarted(subscriptions));
        assertEquals("Studio North", text(again, R.id.title));
        // Reopened from the subscription, the user screen loads its first 25 videos again.
        assertEquals(25, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        again.findViewById(R.id.fab).performClick();
        tapSnackbarYes(again);
        assertTrue(new ChannelStorage().getSubscriptions(again).isEmpty());
    }

    @Test
    public void infoTabUserOpensThatUsersScreen() {
        VimPlayVideoActivity screen = openFirstVideo(openVimeoTab());
        screen.findViewById(R.id.userdetail).performClick();
        VimUserDetailsActivity user = Screens.launch(VimUserDetailsActivity.class, Screens.nextStarted(screen));
        assertEquals("Studio North", text(user, R.id.title));
        assertEquals(25, ((RecyclerView) user.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void vimeoTabOutlastsAFailedLoadNextPageOrSearch() {
        // The tab opens while requests fail, and its spinner must still end hidden.
        RecyclerView list = offline(this::openVimeoTab);
        assertEquals(View.GONE, home.pagerAdapter.getItem(2).getView().findViewById(R.id.progressBar).getVisibility());

        search("music");
        // A search once the API is back fills the list with a first page of 25.
        assertEquals(25, count(list));
        // A failed next page adds nothing, and the count stays at 25.
        assertEquals(25, (int) offline(() -> nextPage(list)));
        // Scrolling back to the top lets the next scroll ask for page 2 again; it arrives and the
        // count reaches 38.
        row(list, 0);
        assertEquals(38, nextPage(list));

        offline(() -> {
            search("series");
            return null;
        });
        // After the failed search, a drag and six waits leave the list with no rows, so nothing
        // from the old query is appended.
        list.scrollBy(0, 1000); // as a finger does, past the rows the list showed
        Screens.wait(6);
        assertEquals(0, count(list));
    }

    @Test
    public void userVideosOutlastAFailedFirstOrNextPageAndPageOn() {
        row(openVimeoTab(), 0).findViewById(R.id.channtitle).performClick();
        Intent opened = Screens.nextStarted(home);
        // The user screen itself opens offline, and the spinner beside its video list must still
        // end hidden.
        VimUserDetailsActivity user = offline(() -> Screens.launch(VimUserDetailsActivity.class, opened));
        ((ViewPager) user.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The spinner is a sibling of the list, so it is found through the list's parent.
        View page = (View) user.findViewById(R.id.recycler_view).getParent();
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());

        // The same intent launched online gives a fresh screen whose videos load normally.
        user = Screens.launch(VimUserDetailsActivity.class, opened);
        ((ViewPager) user.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView videos = user.findViewById(R.id.recycler_view);
        // A failed next page keeps 25 rows. After a scroll back to the top, the retry reaches the
        // full 40.
        assertEquals(25, (int) offline(() -> nextPage(videos)));
        row(videos, 0);
        assertEquals(40, nextPage(videos));
    }

    @Test
    public void relatedTabOutlastsAFailedFirstPage() {
        RecyclerView list = openVimeoTab();
        // Only the player's own requests fail; the tab was loaded online before.
        VimPlayVideoActivity screen = offline(() -> openFirstVideo(list));
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // The related tab's spinner, frag2pbaar, must be hidden after its first page failed.
        assertEquals(View.GONE, screen.findViewById(R.id.frag2pbaar).getVisibility());
    }

    @Test
    public void customTabShareItemSendsTheLinkOfTheVideoOpenNow() {
        VimPlayVideoActivity first = openFirstVideo(openVimeoTab());
        // The first screen's share text is read before the second screen opens. The check below
        // then shows the second sends its own link, 1001002, not the first one's.
        Screens.tabShareText(first);
        ((ViewPager) first.findViewById(R.id.pager)).setCurrentItem(1);
        row((RecyclerView) first.findViewById(R.id.frag2recyacl), 0).performClick();
        VimPlayVideoActivity second = Screens.launch(VimPlayVideoActivity.class, Screens.nextStarted(first));

        assertTrue(Screens.tabShareText(second).startsWith("https://vimeo.com/1001002\n"));
    }
}
