/*
 * Wraps a list of DailyItems that starts empty rather than null. getItem returns that same list
 * object, so adding to it changes the wrapper, and setItem replaces it with the given reference.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

import java.util.ArrayList;
import java.util.List;

public class DailyFeedItem {
    List<DailyItems> list = new ArrayList<>();

    public List<DailyItems> getItem() {
        return list;
    }

    public void setItem(List<DailyItems> list) {
        this.list = list;
    }
}
