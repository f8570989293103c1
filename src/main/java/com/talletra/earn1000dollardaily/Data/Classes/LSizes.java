/*
 * Holds two link strings; only link has a setter, so link_with_play_button stays null unless it is
 * set through its package-private field.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class LSizes {
    String link;
    String link_with_play_button;

    public String getLink() {
        return link;
    }

    public String getLink_with_play_button() {
        return link_with_play_button;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
