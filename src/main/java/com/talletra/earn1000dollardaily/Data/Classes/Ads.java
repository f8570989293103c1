/*
 * Holds one promoted app from the more-apps asset; with no setters or constructor, its fields stay
 * null until Gson fills them by name.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

/**
 * One promoted app: its name, image and store package id.
 */
public class Ads {
    private String name;
    private String image;
    private String link;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
