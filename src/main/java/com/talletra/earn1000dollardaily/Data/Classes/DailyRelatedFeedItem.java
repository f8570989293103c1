/*
 * Wraps a list of RelatedDAtalistitem entries that starts empty, not null. getItem hands back that
 * same list, and setItem swaps in the given one.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

import java.util.ArrayList;
import java.util.List;

public class DailyRelatedFeedItem {
    List<RelatedDAtalistitem> list = new ArrayList<>();

    public List<RelatedDAtalistitem> getItem() {
        return list;
    }

    public void setItem(List<RelatedDAtalistitem> list) {
        this.list = list;
    }
}
