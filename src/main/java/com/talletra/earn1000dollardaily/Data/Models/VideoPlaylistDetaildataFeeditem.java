/*
 * Gson reads each item's snippet into the nested Snippet, which keeps every field of the shared
 * Snippet and adds resourceId. The video id is reached through getsnippet, getresourceId and
 * getvideoId in turn, and any step of that chain can be null. nextPageToken is null on the last
 * page.
 */
package com.talletra.earn1000dollardaily.Data.Models;

import java.util.List;

/**
 * One page of a YouTube playlistItems answer; each item's snippet names its video in resourceId.
 */
public class VideoPlaylistDetaildataFeeditem {
    private List<ItemData> items;
    private String nextPageToken;

    public List<ItemData> getItem() {
        return items;
    }

    public String getnextPageToken() {
        return nextPageToken;
    }

    public static class ItemData {
        private Snippet snippet;

        public Snippet getsnippet() {
            return snippet;
        }
    }

    public static class Snippet extends com.talletra.earn1000dollardaily.Data.Classes.Snippet {
        private ResourceId resourceId;

        public ResourceId getresourceId() {
            return resourceId;
        }
    }

    public static class ResourceId {
        private String videoId;

        public String getvideoId() {
            return videoId;
        }
    }
}
