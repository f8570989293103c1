/*
 * Drives the Dailymotion page of HomeActivity, which is pager page 1, through paging, search,
 * refresh and failed requests, then follows a row into DailyVideoDetailNewActivity to check its
 * player, related list, floating buttons and favourites. Every test starts from openTab(), which
 * launches a fresh HomeActivity into the home field that dailyTab() reads, so dailyTab() is only
 * valid after openTab(). Row counts are read after Screens.settle() or Screens.nextPage(), which
 * run both the main looper and the held background work, so each assertion sees a finished load.
 */
package com.talletra.earn1000dollardaily;

import static com.talletra.earn1000dollardaily.Screens.assertOpensItsTitle;
import static com.talletra.earn1000dollardaily.Screens.count;
import static com.talletra.earn1000dollardaily.Screens.nextPage;
import static com.talletra.earn1000dollardaily.Screens.open;
import static com.talletra.earn1000dollardaily.Screens.row;
import static com.talletra.earn1000dollardaily.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;

import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Activity.FavouritelistActivity;
import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Data.Classes.FavList;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.fragments.DailyVideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;

/**
 * The Dailymotion tab, its search and the video screen, reached from HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DailymotionTest {

    /**
     * Returns the view of the first fragment in the activity's fragment manager that is an
     * instance of page. When none is, it throws an AssertionError naming the class, so a missing
     * page fails with that message instead of a NullPointerException later.
     */
    static View tab(AppCompatActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /**
     * Set by openTab() on every call; dailyTab() reads whichever HomeActivity was launched last.
     */
    private HomeActivity home;

    /**
     * Launches a new HomeActivity each time, so search or paging done on an earlier one does not
     * carry over. Selecting tab 1 and settling lets the page's first load finish before its list
     * is returned.
     */
    private RecyclerView openTab() {
        home = Screens.launch(HomeActivity.class, new Intent());
        ((TabLayout) home.findViewById(R.id.tablayout_data)).getTabAt(1).select();
        Screens.settle();
        return home.findViewById(R.id.recycler_view_daily);
    }

    /**
     * Takes the pager's page 1 and casts it, so this holds only while the adapter keeps the
     * Dailymotion fragment at that index.
     */
    private DailyVideosFragment dailyTab() {
        return (DailyVideosFragment) home.pagerAdapter.getItem(1);
    }

    /**
     * Taps the row, then open() checks that the started intent names DailyVideoDetailNewActivity
     * before launching it with that intent.
     */
    private DailyVideoDetailNewActivity openVideo(int position) {
        row(openTab(), position).performClick();
        return open(home, DailyVideoDetailNewActivity.class);
    }

    @Test
    public void trendingPagesToItsLastPageAndRefreshStartsOver() {
        RecyclerView list = openTab();
        // Each next page adds up to 100 rows: 100 become 200, then only 25 more arrive, giving
        // 225.
        assertEquals(200, nextPage(list));
        assertEquals(225, nextPage(list));
        // Scrolling past the last page adds nothing, so the count stays at 225.
        assertEquals(225, nextPage(list));
        // Refresh is called directly on the fragment and must reset the list to its first 100
        // rows, which then page to 200 again.
        dailyTab().onRefresh();
        Screens.settle();
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals(200, nextPage(list));
    }

    @Test
    public void searchPagesThroughItsHitsAndRefreshOrANewHomeShowsTrending() {
        RecyclerView list = openTab();
        // The search view is the action view of the fragment's search menu item; setQuery with
        // submit set to true runs the search as a user's submit does.
        SearchView search = (SearchView) MenuItemCompat.getActionView(dailyTab().searchMenuItem);
        search.setQuery("music", true);
        Screens.settle();
        // The search replaces the trending rows: its first page holds 100 hits and its second page
        // brings the total to 145.
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals(145, nextPage(list));
        // Refresh leaves the search and shows trending again, 100 rows that page to 200.
        dailyTab().onRefresh();
        Screens.settle();
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals(200, nextPage(list));

        // The query goes to the first home's search view; the new home that openTab() launches
        // next still shows trending, paging to 200.
        search.setQuery("music", true);
        Screens.settle();
        assertEquals(200, nextPage(openTab()));
    }

    @Test
    public void aSearchAfterAFailedFirstPageShowsItsHitsAndAFailedSearchNoEarlierRows() {
        RecyclerView list;
        // The server is down only while the tab opens, so its first trending request fails. The
        // finally block brings it back even if openTab() throws, so the search and later tests
        // reach it.
        ApiServer.down(true);
        try {
            list = openTab();
        } finally {
            ApiServer.down(false);
        }
        SearchView search = (SearchView) MenuItemCompat.getActionView(dailyTab().searchMenuItem);
        search.setQuery("music", true);
        Screens.settle();
        // After the failed first page, a search still fills the list with its 100 hits and pages
        // to 145.
        assertEquals(100, count(list));
        assertEquals(145, nextPage(list));

        // A search that fails must not leave the music hits in place.
        ApiServer.down(true);
        try {
            search.setQuery("travel", true);
            Screens.settle();
        } finally {
            ApiServer.down(false);
        }
        // LayoutManager.getItemCount() reports the attached adapter's count, or 0 when the list
        // has no adapter, so this passes whether the failed search emptied the adapter or removed
        // it.
        assertEquals(0, list.getLayoutManager().getItemCount());
    }

    @Test
    public void aRefreshOrSearchWhileTheNextPageWaitsStartsItsListOver() {
        RecyclerView list = openTab();
        // Scrolling to the end schedules the next-page request, and the refresh comes before it
        // runs.
        Screens.scrollToEnd(list);
        dailyTab().onRefresh();
        // Six seconds let the waiting next-page request fire; the count staying at 100 shows its
        // rows were not added to the refreshed list.
        Screens.wait(6);
        assertEquals(100, count(list));
        assertEquals(200, nextPage(list));

        // The same race with a search: the pending trending page must not land on the 100 hits,
        // which then page to 145 as usual.
        Screens.scrollToEnd(list);
        ((SearchView) MenuItemCompat.getActionView(dailyTab().searchMenuItem)).setQuery("music", true);
        Screens.wait(6);
        assertEquals(100, count(list));
        assertEquals(145, nextPage(list));
    }

    @Test
    public void videoScreenPlaysTheTappedVideoAndShowsItsOwner() {
        // Row 0 of trending is the video xsb126.
        DailyVideoDetailNewActivity detail = openVideo(0);
        WebView player = detail.findViewById(R.id.dmWebVideoView);
        String url = shadowOf(player).getLastLoadedUrl();
        // The player loads the video's embed page with autoplay on.
        assertTrue(url, url.endsWith("/embed/video/xsb126?autoplay=1"));
        View info = detail.findViewById(R.id.mainlay);
        assertEquals("Quiet music morning #126", text(info, R.id.title_txt));
        assertEquals("songbird", text(info, R.id.ownertitle));
        assertEquals("150 Videos", text(info, R.id.total_videocount));
        assertEquals("Part 126 of the music series.", text(info, R.id.title_desc));

        // Going back replaces the player's page with a blank one before the screen finishes.
        detail.onBackPressed();
        assertEquals("about:blank", shadowOf(player).getLastLoadedUrl());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void relatedVideosPageAndATapOpensThatVideo() {
        DailyVideoDetailNewActivity detail = openVideo(0);
        RecyclerView related = detail.findViewById(R.id.recycler_view);
        // The related list starts with 100 rows, and one further page brings it to 164.
        assertEquals(100, related.getAdapter().getItemCount());
        assertEquals(164, nextPage(related));
        View first = row(related, 0);
        String title = text(first, R.id.title);
        // The tapped row's title travels in the videotitle extra, and a screen launched from that
        // intent shows it as its title.
        first.performClick();
        Intent intent = Screens.nextStarted(detail);
        assertEquals(title, intent.getStringExtra("videotitle"));
        DailyVideoDetailNewActivity next = Screens.launch(DailyVideoDetailNewActivity.class, intent);
        assertEquals(title, text(next.findViewById(R.id.mainlay), R.id.title_txt));
    }

    @Test
    public void floatingMenuOpensTheVideoPageAndSharesIt() {
        DailyVideoDetailNewActivity detail = openVideo(0);
        // fab1 starts an intent whose data is the video's web page.
        detail.findViewById(R.id.fab1).performClick();
        assertEquals("http://www.dailymotion.com/video/xsb126", Screens.nextStarted(detail).getDataString());
        detail.findViewById(R.id.fab2).performClick();
        // fab2 starts a chooser, which wraps the share intent in EXTRA_INTENT; the shared text
        // begins with the video's title.
        Intent share = Screens.nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey Watch Quiet music morning #126"));
    }

    @Test
    public void browserTabOfALaterVideoSharesThatVideosLink() {
        DailyVideoDetailNewActivity first = openVideo(0);
        // The browser tab's Share item sends the video's link followed by a newline.
        assertTrue(Screens.tabShareText(first).startsWith("http://www.dailymotion.com/video/xsb126\n"));
        // Opening related row 1 gives a second screen, whose tab must share its own videoId and
        // not the first screen's.
        row((RecyclerView) first.findViewById(R.id.recycler_view), 1).performClick();
        DailyVideoDetailNewActivity second = open(first, DailyVideoDetailNewActivity.class);
        String text = Screens.tabShareText(second);
        assertTrue(text, text.startsWith("http://www.dailymotion.com/video/" + second.videoId + "\n"));
    }

    @Test
    public void anEarlierVideoScreenKeepsItsVideoAndRelatedRows() {
        DailyVideoDetailNewActivity first = openVideo(0);
        RecyclerView related = first.findViewById(R.id.recycler_view);
        // A second video screen is opened on top and then closed, after which the first screen's
        // buttons must still act on xsb126.
        row(related, 1).performClick();
        DailyVideoDetailNewActivity second = open(first, DailyVideoDetailNewActivity.class);
        second.onBackPressed();

        first.findViewById(R.id.fab1).performClick();
        assertEquals("http://www.dailymotion.com/video/xsb126", Screens.nextStarted(first).getDataString());
        first.findViewById(R.id.fab2).performClick();
        Intent share = Screens.nextStarted(first).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey Watch Quiet music morning #126"));
        first.findViewById(R.id.fab3).performClick();
        // fab3 saves the video as a favourite; the stored entry carries the first screen's id and
        // title.
        FavList saved = new ChannelStorage().getFavourites(first).get(0);
        assertEquals("xsb126 Quiet music morning #126", saved.getVideoid() + " " + saved.gettitle());

        // The first screen's related list still pages to 164, and row 150, which came with that
        // second page, still opens with its own title.
        assertEquals(164, nextPage(related));
        assertOpensItsTitle(first, related, 150);
    }

    @Test
    public void favouriteIsListedReopensAndTogglesOff() {
        DailyVideoDetailNewActivity detail = openVideo(0);
        // fab3 saves the video; the favourites screen launched afterwards lists it as row 0.
        detail.findViewById(R.id.fab3).performClick();
        FavouritelistActivity favourites = Screens.launch(FavouritelistActivity.class, new Intent());
        View saved = row((RecyclerView) favourites.findViewById(R.id.recycler_view), 0);
        assertEquals("Quiet music morning #126", text(saved, R.id.title));
        saved.performClick();
        // Tapping the saved row reopens the video by its id.
        assertEquals("xsb126", Screens.nextStarted(favourites).getStringExtra("videoid"));

        // A second tap on fab3, then the snackbar's action, must leave storage empty; settle lets
        // the snackbar appear first so its action view can be found.
        detail.findViewById(R.id.fab3).performClick();
        Screens.settle();
        detail.findViewById(R.id.snackbar_action).performClick();
        assertTrue(new ChannelStorage().getFavourites(detail).isEmpty());
    }
}
