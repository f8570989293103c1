/*
 * Gson fills list from the answer's list key; getItem returns null when that key is absent.
 */
package com.talletra.earn1000dollardaily.Data.Models;

import java.util.List;

/**
 * One page of a Dailymotion user's playlists.
 */
public class DataPlayFeedItem {
    private List<Daily_ChannelVideoPlayDataListitem> list;

    public List<Daily_ChannelVideoPlayDataListitem> getItem() {
        return list;
    }
}
