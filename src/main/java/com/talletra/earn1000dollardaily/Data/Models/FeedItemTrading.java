/*
 * Gson maps the page's items and both page tokens; a token is null when the answer leaves it out,
 * as on the first or last page.
 */
package com.talletra.earn1000dollardaily.Data.Models;

import com.talletra.earn1000dollardaily.Data.Classes.Items;

import java.util.List;

/**
 * One page of a YouTube list answer (videos or playlists) whose items carry a plain string id.
 */
public class FeedItemTrading {
    private List<ItemData> items;
    private String nextPageToken;
    private String prevPageToken;

    public List<ItemData> getItem() {
        return items;
    }

    public String getnextPageToken() {
        return nextPageToken;
    }

    public String getprevPageToken() {
        return prevPageToken;
    }

    /**
     * Adds nothing to Items; it only gives this page's element type its own name.
     */
    public static class ItemData extends Items {
    }
}
