/*
 * Gives Gson one field per value so it can fill the object by name: strings for the text values
 * and nested objects for pictures, user, stats and metadata. There are no setters, and the fields
 * are package-private, so only deserialization or classes in this package set them.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

/**
 * One Vimeo video as the API returns it.
 */
public class Videos {
    String uri;
    String name;
    String description;
    String link;
    String duration;
    Pictures pictures;
    User user;
    Stats stats;
    Mmetadata metadata;

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getDuration() {
        return duration;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public User getUser() {
        return user;
    }

    public Stats getStats() {
        return stats;
    }

    public Mmetadata getMetadata() {
        return metadata;
    }
}
