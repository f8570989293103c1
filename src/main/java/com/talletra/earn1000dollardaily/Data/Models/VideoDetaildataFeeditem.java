/*
 * Filled by Gson; getItem returns the raw items list, which is null when the answer has no items
 * key.
 */
package com.talletra.earn1000dollardaily.Data.Models;

import com.talletra.earn1000dollardaily.Data.Classes.Items;

import java.util.List;

/**
 * A YouTube videos answer for one video id.
 */
public class VideoDetaildataFeeditem {
    private List<Items> items;

    public List<Items> getItem() {
        return items;
    }
}
