/*
 * Maps a YouTube channels answer for Gson: items holds one ItemData per channel, pairing the
 * shared Snippet with a Statistics of view and subscriber counts. The counts are kept as strings,
 * so callers must convert them before any arithmetic; any part missing from the JSON stays null.
 */
package com.talletra.earn1000dollardaily.Data.Models;

import com.talletra.earn1000dollardaily.Data.Classes.Snippet;

import java.util.List;

/**
 * A YouTube channels answer: each channel's snippet and statistics.
 */
public class ChannelFeedItemTrading {
    private List<ItemData> items;

    public List<ItemData> getItem() {
        return items;
    }

    public static class ItemData {
        private Snippet snippet;
        private Statistics statistics;

        public Snippet getsnippet() {
            return snippet;
        }

        public Statistics getstatistics() {
            return statistics;
        }
    }

    public static class Statistics {
        private String viewCount;
        private String subscriberCount;

        public String getviewCount() {
            return viewCount;
        }

        public String getsubscriberCount() {
            return subscriberCount;
        }
    }
}
