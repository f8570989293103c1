/*
 * Drives the Dailymotion screens under Robolectric, starting from the home screen's second tab.
 * Each test reaches a channel or playlist screen by one route, often opens a second owner's screen
 * on top of it, and then checks that the first screen still shows, pages and stores its own
 * owner's values. Paging is checked through row counts before and after nextPage, and
 * subscriptions through ChannelStorage. Robolectric gives each test fresh preferences, so get(0)
 * on the stored subscriptions is the channel this test subscribed.
 */
package com.talletra.earn1000dollardaily;

import static com.talletra.earn1000dollardaily.DailymotionTest.tab;
import static com.talletra.earn1000dollardaily.Screens.assertOpensItsTitle;
import static com.talletra.earn1000dollardaily.Screens.nextPage;
import static com.talletra.earn1000dollardaily.Screens.open;
import static com.talletra.earn1000dollardaily.Screens.row;
import static com.talletra.earn1000dollardaily.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.talletra.earn1000dollardaily.Activity.DailyVideoDetailNewActivity;
import com.talletra.earn1000dollardaily.Activity.Daily_ChannelActivity;
import com.talletra.earn1000dollardaily.Activity.Daily_VideoDetailPalylistActivity;
import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Activity.SubscribedActivity;
import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.fragments.ChannelHomeFragment;
import com.talletra.earn1000dollardaily.fragments.ChannelPlaylistFragment2;
import com.talletra.earn1000dollardaily.fragments.UserVideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Dailymotion channel and playlist screens, reached from a channel name, an owner card, a
 * subscription and a playlist row.
 */
@RunWith(RobolectricTestRunner.class)
public class DailymotionChannelTest {

    /**
     * Selecting tab index 1 switches the home screen to its Dailymotion list; settle lets the list
     * fill before callers read its rows.
     */
    private static HomeActivity openTab() {
        HomeActivity home = Screens.launch(HomeActivity.class, new Intent());
        ((TabLayout) home.findViewById(R.id.tablayout_data)).getTabAt(1).select();
        Screens.settle();
        return home;
    }

    /** The channel of the first trending video, from a tap on its channel name. */
    private static Daily_ChannelActivity openChannel() {
        HomeActivity home = openTab();
        // The route under test is a tap on the channel-name view, not on the row; a tap on the row
        // opens the video detail instead, as later tests use.
        row((RecyclerView) home.findViewById(R.id.recycler_view_daily), 0).findViewById(R.id.channtitle).performClick();
        return open(home, Daily_ChannelActivity.class);
    }

    /**
     * Selects the tab first so its fragment exists, then returns that fragment's list.
     */
    private static RecyclerView list(Daily_ChannelActivity channel, int position, Class<? extends android.support.v4.app.Fragment> page) {
        ((TabLayout) channel.findViewById(R.id.tablayout)).getTabAt(position).select();
        Screens.settle();
        return tab(channel, page).findViewById(R.id.recycler_view);
    }

    @Test
    public void channelNameOpensTheOwnersVideosAndPlaylists() {
        Daily_ChannelActivity channel = openChannel();
        RecyclerView videos = list(channel, 1, UserVideoListFragment.class);
        // The first page holds 100 videos, and the next page brings the total to 150; tapping row
        // 149, the last one, shows that rows added by paging also open their own titles.
        assertEquals(100, videos.getAdapter().getItemCount());
        assertEquals("songbird", text(row(videos, 0), R.id.channtitle));
        assertEquals(150, nextPage(videos));
        assertOpensItsTitle(channel, videos, 149);

        RecyclerView playlists = list(channel, 2, ChannelPlaylistFragment2.class);
        // There are three playlists and no further page, so paging leaves the count at 3. The
        // count line shows the playlist's video total followed by Videos.
        assertEquals(3, playlists.getAdapter().getItemCount());
        assertEquals("All songs", text(row(playlists, 0), R.id.title));
        assertEquals("110 Videos", text(row(playlists, 0), R.id.channtitle));
        assertEquals(3, nextPage(playlists));
    }

    @Test
    public void playlistRowPlaysThePlaylistAndPagesItsVideos() {
        Daily_ChannelActivity channel = openChannel();
        row(list(channel, 2, ChannelPlaylistFragment2.class), 0).performClick();
        Daily_VideoDetailPalylistActivity playlist = open(channel, Daily_VideoDetailPalylistActivity.class);
        // The player must have been loaded through the embed path for a fixed video id, which
        // shows that the playlist screen fills its player when it opens.
        String url = shadowOf((WebView) playlist.findViewById(R.id.dmWebVideoView)).getLastLoadedUrl();
        assertTrue(url, url.contains("/embed/video/xsb001?"));
        RecyclerView videos = playlist.findViewById(R.id.recycler_view);
        // Paging the playlist's videos goes from 100 to 110, and row 109, the last, must open a
        // detail screen with that same title.
        assertEquals(100, videos.getAdapter().getItemCount());
        assertEquals(110, nextPage(videos));
        View last = row(videos, 109);
        String title = text(last, R.id.title);
        last.performClick();
        DailyVideoDetailNewActivity detail = open(playlist, DailyVideoDetailNewActivity.class);
        assertEquals(title, text(detail.findViewById(R.id.mainlay), R.id.title_txt));
    }

    @Test
    public void channelScreenKeepsItsOwnersVideosAndPlaylistsAfterAnotherOwnersChannel() {
        Daily_ChannelActivity channel = openChannel();
        RecyclerView videos = list(channel, 1, UserVideoListFragment.class);
        RecyclerView playlists = tab(channel, ChannelPlaylistFragment2.class).findViewById(R.id.recycler_view);
        // A second owner's channel is opened on top before the first channel's lists are used
        // again, so any value it leaves in shared state would show up in the later paging and
        // taps.
        row(videos, 0).performClick();
        DailyVideoDetailNewActivity video = open(channel, DailyVideoDetailNewActivity.class);
        // The first video is a travel video; row 19 of its related videos is Nomad Lens's.
        row((RecyclerView) video.findViewById(R.id.recycler_view), 19).performClick();
        DailyVideoDetailNewActivity other = open(video, DailyVideoDetailNewActivity.class);
        other.findViewById(R.id.mainlay).findViewById(R.id.lay_click).performClick();
        Daily_ChannelActivity otherChannel = open(other, Daily_ChannelActivity.class);
        // The other owner has 30 videos, a count that cannot be mistaken for the first owner's
        // 100.
        assertEquals(30, list(otherChannel, 1, UserVideoListFragment.class).getAdapter().getItemCount());

        assertEquals(150, nextPage(videos));
        assertOpensItsTitle(channel, videos, 120);
        row(playlists, 2).performClick();
        // Tapping playlist row 2 must start a screen whose Playlistid extra is that row's id, not
        // an id from the other owner.
        assertEquals("x6sbp03", Screens.nextStarted(channel).getStringExtra("Playlistid"));
        // The Playlists tab is made again when it is chosen after the Home tab.
        list(channel, 0, ChannelHomeFragment.class);
        // The recreated tab must still find no page beyond its 3 rows.
        assertEquals(3, nextPage(list(channel, 2, ChannelPlaylistFragment2.class)));
    }

    @Test
    public void channelNameAndSubscriptionHandOnTheirOwnChannelsValues() {
        HomeActivity home = openTab();
        RecyclerView rows = home.findViewById(R.id.recycler_view_daily);
        row(rows, 0).performClick();
        DailyVideoDetailNewActivity video = open(home, DailyVideoDetailNewActivity.class);
        video.findViewById(R.id.mainlay).findViewById(R.id.lay_click).performClick();
        // The first channel is opened through a video's owner card and left open; the second is
        // then opened by name from row 2.
        open(video, Daily_ChannelActivity.class);
        row(rows, 2).findViewById(R.id.channtitle).performClick();
        Daily_ChannelActivity channel = open(home, Daily_ChannelActivity.class);
        View about = tab(channel, ChannelHomeFragment.class);
        // This owner's About tab shows an empty description and hides the subscribe counter.
        assertEquals("", text(about, R.id.title_desc));
        assertEquals(View.GONE, about.findViewById(R.id.subscribe).getVisibility());
        channel.findViewById(R.id.fab).performClick();
        ChannelList saved = new ChannelStorage().getSubscriptions(channel).get(0);
        assertEquals("x2nomad", saved.getchannelId());
        String avatar = saved.getavatar_120_url();
        // The stored avatar must end with this owner's image name, not one belonging to the first
        // channel.
        assertTrue(avatar, avatar.endsWith("/dm-xnl020-240.png"));

        // Another row's channel is opened before the subscription's.
        row(rows, 5).findViewById(R.id.channtitle).performClick();
        open(home, Daily_ChannelActivity.class);
        SubscribedActivity subscribed = Screens.launch(SubscribedActivity.class, new Intent());
        row((RecyclerView) subscribed.findViewById(R.id.recycler_view), 0).performClick();
        Daily_ChannelActivity again = open(subscribed, Daily_ChannelActivity.class);
        // The channel is already stored, so the first tap offers to unsubscribe; YES removes it,
        // and the next tap stores it again from the values this screen holds. The avatar must
        // match the earlier one even though row 5's channel was opened last.
        again.findViewById(R.id.fab).performClick();
        Screens.settle();
        again.findViewById(R.id.snackbar_action).performClick();
        again.findViewById(R.id.fab).performClick();
        assertEquals(avatar, new ChannelStorage().getSubscriptions(again).get(0).getavatar_120_url());
    }

    @Test
    public void channelScreenAndOwnerCardKeepTheirOwnOwnerAfterAnotherOwnersChannel() {
        Daily_ChannelActivity channel = openChannel();
        View about = tab(channel, ChannelHomeFragment.class);
        // The About values are captured before another owner's channel is opened, for comparison
        // after the Home tab is rebuilt.
        String description = text(about, R.id.title_desc);
        String views = text(about, R.id.viewscount);
        row(list(channel, 1, UserVideoListFragment.class), 0).performClick();
        DailyVideoDetailNewActivity video = open(channel, DailyVideoDetailNewActivity.class);
        View card = video.findViewById(R.id.mainlay);
        row((RecyclerView) video.findViewById(R.id.recycler_view), 19).performClick();
        DailyVideoDetailNewActivity other = open(video, DailyVideoDetailNewActivity.class);
        other.findViewById(R.id.mainlay).findViewById(R.id.lay_click).performClick();
        open(other, Daily_ChannelActivity.class);

        // The Home tab is made again when it is chosen after the Playlists tab.
        list(channel, 2, ChannelPlaylistFragment2.class);
        list(channel, 0, ChannelHomeFragment.class);
        about = tab(channel, ChannelHomeFragment.class);
        assertEquals(description, text(about, R.id.title_desc));
        assertEquals(views, text(about, R.id.viewscount));
        // assertSubscribes stores the channel; tapping the returned button again finds it stored
        // and brings up the unsubscribe Snackbar, whose YES empties the list for the card route
        // below.
        assertSubscribes(channel, views).performClick();
        Screens.settle();
        channel.findViewById(R.id.snackbar_action).performClick();

        // The card belongs to the first video's screen, which was opened before the other owner's,
        // so the channel it opens must still be the first owner's.
        card.findViewById(R.id.lay_click).performClick();
        Daily_ChannelActivity again = open(video, Daily_ChannelActivity.class);
        assertEquals("songbird", text(row(list(again, 1, UserVideoListFragment.class), 0), R.id.channtitle));
        String cardViews = text(card, R.id.viewcount);
        assertEquals(cardViews, text(tab(again, ChannelHomeFragment.class), R.id.viewscount));
        assertSubscribes(again, cardViews);
        String thumbnail = new ChannelStorage().getSubscriptions(again).get(0).getavatar_120_url();
        // Through the owner card, the stored avatar is named after the detail screen's video id,
        // unlike the avatar stored through the channel-name route.
        assertTrue(thumbnail, thumbnail.endsWith("/dm-" + video.videoId + "-360.png"));
    }

    /**
     * Taps the subscribe button, checks that songbird is stored with the given views, and returns
     * the button.
     */
    private static View assertSubscribes(Daily_ChannelActivity channel, String views) {
        View button = channel.findViewById(R.id.fab);
        button.performClick();
        ChannelList saved = new ChannelStorage().getSubscriptions(channel).get(0);
        assertEquals("x2songbird", saved.getchannelId());
        // The stored count is formatted the way the screen shows it: views_total "1234567" becomes
        // "1,234,567 Views" under the test's default locale. A non-numeric count, or one too large
        // for an int, throws in Integer.valueOf.
        assertEquals(views, String.format("%,d Views", Integer.valueOf(saved.getviews_total())));
        return button;
    }

    @Test
    public void playlistScreenKeepsItsRowsAndPagesAfterAnotherPlaylistScreen() {
        Daily_ChannelActivity channel = openChannel();
        row(list(channel, 2, ChannelPlaylistFragment2.class), 0).performClick();
        Daily_VideoDetailPalylistActivity playlist = open(channel, Daily_VideoDetailPalylistActivity.class);
        RecyclerView videos = playlist.findViewById(R.id.recycler_view);
        // Row 5 leads through a video and its owner card to a second playlist screen, which is
        // opened and then left with back straight away.
        row(videos, 5).performClick();
        DailyVideoDetailNewActivity video = open(playlist, DailyVideoDetailNewActivity.class);
        video.findViewById(R.id.mainlay).findViewById(R.id.lay_click).performClick();
        Daily_ChannelActivity again = open(video, Daily_ChannelActivity.class);
        row(list(again, 2, ChannelPlaylistFragment2.class), 1).performClick();
        open(again, Daily_VideoDetailPalylistActivity.class).onBackPressed();

        // The first playlist screen, still underneath, must keep paging to 110 and open row 105
        // with its own title.
        assertEquals(110, nextPage(videos));
        assertOpensItsTitle(playlist, videos, 105);
    }

    @Test
    public void ownerCardChannelIsSubscribedListedReopenedAndUnsubscribed() {
        HomeActivity home = openTab();
        row((RecyclerView) home.findViewById(R.id.recycler_view_daily), 1).performClick();
        DailyVideoDetailNewActivity detail = open(home, DailyVideoDetailNewActivity.class);
        View card = detail.findViewById(R.id.mainlay);
        String owner = text(card, R.id.ownertitle);
        String views = text(card, R.id.viewcount);
        card.findViewById(R.id.lay_click).performClick();
        Daily_ChannelActivity channel = open(detail, Daily_ChannelActivity.class);
        View about = tab(channel, ChannelHomeFragment.class);
        // The card's total video count must reappear in the About tab's subscribe field, and its
        // view count in the views field.
        assertEquals(text(card, R.id.total_videocount), text(about, R.id.subscribe));
        assertEquals(views, text(about, R.id.viewscount));
        channel.findViewById(R.id.fab).performClick();

        SubscribedActivity subscribed = Screens.launch(SubscribedActivity.class, new Intent());
        View saved = row((RecyclerView) subscribed.findViewById(R.id.recycler_view), 0);
        // The subscriptions list shows the owner's name as the title and the views text as the
        // description, the same strings the card showed.
        assertEquals(owner, text(saved, R.id.title));
        assertEquals(views, text(saved, R.id.desc));
        saved.performClick();
        Daily_ChannelActivity again = open(subscribed, Daily_ChannelActivity.class);
        RecyclerView videos = list(again, 1, UserVideoListFragment.class);
        assertEquals(owner, text(row(videos, 0), R.id.channtitle));

        // Reopened from the list, the channel is already stored, so the tap offers to unsubscribe,
        // and YES leaves no subscriptions.
        again.findViewById(R.id.fab).performClick();
        Screens.settle();
        again.findViewById(R.id.snackbar_action).performClick();
        assertTrue(new ChannelStorage().getSubscriptions(again).isEmpty());
    }
}
