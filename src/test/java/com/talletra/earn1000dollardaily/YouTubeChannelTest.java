/*
 * Covers the YouTube channel screen (ChannelActivity) and the playlist screen reached from its
 * Playlists tab, using the feed and player helpers from YouTubeTest. Tab finds a tab's page by
 * fragment class after selecting it. Playlists also waits for the second page that the short first
 * page asks for at once. Tests open screens in chains (feed, video, channel, playlist) and then go
 * back to check that a request still pending or a second channel's data does not land in the wrong
 * list. Subscribing and unsubscribing go through the fab and snackbar and are read back from
 * ChannelStorage.
 */
package com.talletra.earn1000dollardaily;

import static com.talletra.earn1000dollardaily.Screens.count;
import static com.talletra.earn1000dollardaily.Screens.nextPage;
import static com.talletra.earn1000dollardaily.Screens.row;
import static com.talletra.earn1000dollardaily.Screens.text;
import static com.talletra.earn1000dollardaily.YouTubeTest.assertLastPage;
import static com.talletra.earn1000dollardaily.YouTubeTest.open;
import static com.talletra.earn1000dollardaily.YouTubeTest.openFeed;
import static com.talletra.earn1000dollardaily.YouTubeTest.openVideo;
import static com.talletra.earn1000dollardaily.YouTubeTest.player;
import static com.talletra.earn1000dollardaily.YouTubeTest.related;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talletra.earn1000dollardaily.Activity.ChannelActivity;
import com.talletra.earn1000dollardaily.Activity.SubscribedActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivity;
import com.talletra.earn1000dollardaily.Activity.VideoDetailActivityActivity;
import com.talletra.earn1000dollardaily.Activity.VideoPlaylistDetailActivity;
import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.fragments.ChannelPlaylistFragment3;
import com.talletra.earn1000dollardaily.fragments.ChannelVideoFragment;
import com.talletra.earn1000dollardaily.fragments.ChannelVideoFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import apistub.ApiServer;

/**
 * The YouTube channel screen, reached from a channel name or a subscription, and
 * the playlist screen, reached from a row of the channel's Playlists tab.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeChannelTest {

    /** The channel strip of the feed's first row: Morning Corner. */
    private static ChannelActivity openChannel() {
        return open(row(openFeed(), 0).findViewById(R.id.channel), ChannelActivity.class);
    }

    /**
     * Fragments of other tabs may still be in the manager, so the page is matched by class. The
     * first instance found wins, and a missing one fails the test instead of returning null.
     */
    private static View tab(ChannelActivity screen, int position, Class<? extends Fragment> page) {
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(position).select();
        Screens.settle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    private static RecyclerView playlists(ChannelActivity screen) {
        RecyclerView list = tab(screen, 2, ChannelPlaylistFragment3.class).findViewById(R.id.recycler_view);
        // The first page holds 5 of the 7 playlists, too few to fill the list, so it asks at once.
        Screens.wait(6);
        return list;
    }

    @Test
    public void channelNameOpensTheChannelWithItsAboutVideosAndPlaylists() {
        ChannelActivity screen = openChannel();
        assertEquals("Morning Corner", text(screen, R.id.title_channel));
        View about = tab(screen, 0, ChannelVideoFragment.class);
        assertEquals("Songs and trips, new every week.", text(about, R.id.title_desc));
        assertEquals("184000 subscribers", text(about, R.id.subscribe));

        RecyclerView videos = tab(screen, 1, ChannelVideoFragment2.class).findViewById(R.id.recycler_view);
        // 50 videos on the first page, then 82 with 32 more. On the last page the loading row
        // briefly shows 83 rows before dropping back to 82.
        assertEquals(50, count(videos));
        assertEquals(82, nextPage(videos));
        assertLastPage(videos, 82);

        RecyclerView playlists = playlists(screen);
        // All 7 playlists are present because playlists() already waited for the second page.
        assertEquals(7, count(playlists));
        // A drag, unlike a jump to a position, shows only the rows the adapter was told of.
        playlists.scrollBy(0, 10000);
        Screens.settle();
        // After the drag, the last visible row is the seventh playlist, so the adapter was
        // notified of the two rows that came later.
        int last = ((LinearLayoutManager) playlists.getLayoutManager()).findLastVisibleItemPosition();
        assertEquals("Short clips", text(playlists.findViewHolderForAdapterPosition(last).itemView, R.id.title));
        assertLastPage(playlists, 7);
    }

    @Test
    public void subscriptionIsListedOpensTheChannelAndIsUndone() {
        VideoDetailActivity video = openVideo(openFeed(), 0);
        ChannelActivity screen = open(video.findViewById(R.id.channel_title), ChannelActivity.class);
        // The fab subscribes to the channel opened from the video screen's channel title.
        screen.findViewById(R.id.fab).performClick();
        Screens.settle();

        SubscribedActivity subscribed = Screens.launch(SubscribedActivity.class, new Intent());
        View subscription = row((RecyclerView) subscribed.findViewById(R.id.recycler_view), 0);
        assertEquals("Morning Corner", text(subscription, R.id.title));
        ChannelActivity again = open(subscription, ChannelActivity.class);
        assertEquals("Songs and trips, new every week.", text(tab(again, 0, ChannelVideoFragment.class), R.id.title_desc));

        again.findViewById(R.id.fab).performClick();
        // Settling lets the snackbar appear; only its action removes the subscription, leaving
        // none.
        Screens.settle();
        again.findViewById(R.id.snackbar_action).performClick();
        List<ChannelList> left = new ChannelStorage().getSubscriptions(again);
        assertEquals(0, left.size());
    }

    @Test
    public void videosTabPagesOnAfterAPlaylistAndWhileAnotherChannelOpens() {
        ChannelActivity screen = openChannel();
        VideoPlaylistDetailActivity playlist = open(row(playlists(screen), 0), VideoPlaylistDetailActivity.class);
        // The playlist pages from 50 to 55 before going back, so no playlist request is pending
        // when the channel's tabs are used again.
        assertEquals(55, nextPage((RecyclerView) playlist.findViewById(R.id.recycler_view_playlist)));
        playlist.onBackPressed();

        RecyclerView videos = tab(screen, 1, ChannelVideoFragment2.class).findViewById(R.id.recycler_view);
        // The next page is still on its way when another channel screen opens.
        Screens.scrollToEnd(videos);
        VideoDetailActivity video = open(row(videos, 0), VideoDetailActivity.class);
        ChannelActivity other = open(video.findViewById(R.id.channel_title), ChannelActivity.class);
        Screens.wait(6);
        // The pending page lands on the first channel's list, which reaches 82. The other
        // channel's list keeps its own 50, so each response goes to the list that asked.
        assertEquals(82, count(videos));
        assertEquals(50, count((RecyclerView) tab(other, 1, ChannelVideoFragment2.class).findViewById(R.id.recycler_view)));
    }

    @Test
    public void playlistScreenAndPlaylistsTabKeepTheirRowsAfterAnotherChannelsPlaylist() {
        RecyclerView playlists = playlists(openChannel());
        VideoPlaylistDetailActivity playlist = open(row(playlists, 0), VideoPlaylistDetailActivity.class);
        RecyclerView items = playlist.findViewById(R.id.recycler_view_playlist);
        // Opening the playlist's fourth item and paging its related list is what makes row 60
        // exist.
        RecyclerView related = related(open(row(items, 3), VideoDetailActivity.class));
        nextPage(related);
        // Past the channel's own music videos come Kitchen Table's.
        VideoDetailActivityActivity other = open(row(related, 60), VideoDetailActivityActivity.class);
        ChannelActivity otherChannel = open(other.findViewById(R.id.channel_title), ChannelActivity.class);
        VideoPlaylistDetailActivity otherPlaylist = open(row(playlists(otherChannel), 1), VideoPlaylistDetailActivity.class);
        // The other channel's second playlist plays PLkt02.
        assertEquals("Playlist: PLkt02", player(otherPlaylist, R.id.youtubeplayerview));
        otherPlaylist.onBackPressed();

        // Back on the first playlist, its items still page to 55 and row 52 plays mc053. The
        // Playlists tab's seventh row still plays PLmc07, so the other channel's lists replaced
        // neither.
        assertEquals(55, nextPage(items));
        assertEquals("Video: mc053", player(open(row(items, 52), VideoDetailActivity.class), R.id.youtube_fragment));
        assertEquals("Playlist: PLmc07", player(open(row(playlists, 6), VideoPlaylistDetailActivity.class), R.id.youtubeplayerview));
    }

    @Test
    public void playlistRowPlaysThePlaylistAndOpensItsVideos() {
        View firstPlaylist = row(playlists(openChannel()), 0);
        VideoPlaylistDetailActivity screen = open(firstPlaylist, VideoPlaylistDetailActivity.class);
        // The first playlist row plays PLmc01, and its items page from 50 to 55 and end there.
        assertEquals("Playlist: PLmc01", player(screen, R.id.youtubeplayerview));
        RecyclerView items = screen.findViewById(R.id.recycler_view_playlist);
        assertEquals(50, count(items));
        assertEquals(55, nextPage(items));
        assertLastPage(items, 55);

        VideoDetailActivity video = open(row(items, 3), VideoDetailActivity.class);
        // Row 3 is the fourth item, mc004.
        assertEquals("Video: mc004", player(video, R.id.youtube_fragment));
        assertEquals("Best music moments #4", text(video, R.id.title_vid));
    }

    @Test
    public void failedNextPagesAreAskedForAgainAndAClosedChannelShowsNoAbout() {
        ChannelActivity screen = openChannel();
        RecyclerView videos = tab(screen, 1, ChannelVideoFragment2.class).findViewById(R.id.recycler_view);
        VideoPlaylistDetailActivity playlist = open(row(playlists(screen), 0), VideoPlaylistDetailActivity.class);
        RecyclerView items = playlist.findViewById(R.id.recycler_view_playlist);
        ApiServer.down(true);
        try {
            // Both next pages fail while the API is down, and both lists keep 50 rows.
            assertEquals(50, nextPage(videos));
            assertEquals(50, nextPage(items));
        } finally {
            ApiServer.down(false);
        }
        // The user scrolls back up and down again.
        row(videos, 0);
        // Back online, the videos list asks again and reaches 82, so the failure left paging able
        // to retry.
        assertEquals(82, nextPage(videos));
        row(items, 0);
        // The second page also lists a private video, which has no thumbnails and is left out.
        assertEquals(55, nextPage(items));

        // For this channel id the server answers as a closed channel, and the About tab then hides
        // its details block lay2.
        Intent closed = new Intent().putExtra("channelID", "UCclosed00").putExtra("channelTitle", "Closed");
        View about = tab(Screens.launch(ChannelActivity.class, closed), 0, ChannelVideoFragment.class);
        assertEquals(View.GONE, about.findViewById(R.id.lay2).getVisibility());
    }
}
