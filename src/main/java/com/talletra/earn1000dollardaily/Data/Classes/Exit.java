/*
 * Holds a list of Ads entries, which stays null until setAds stores the given list.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

import java.util.List;

public class Exit {
    private List<Ads> Ads;

    public List<Ads> getAds() {
        return Ads;
    }

    public void setAds(List<Ads> ads) {
        Ads = ads;
    }
}
