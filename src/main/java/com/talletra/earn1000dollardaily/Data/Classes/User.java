/*
 * Holds a user's name and uri strings plus a Metadata and a Pictures object. Connections are
 * reached through getMetadata().getConnections() and image sizes through getPictures().getSizes();
 * each step returns null if its object was never set.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class User {
    Metadata metadata;
    String name;
    String uri;
    Pictures pictures;

    public Metadata getMetadata() {
        return metadata;
    }

    public String getName() {
        return name;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public String getUri() {
        return uri;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
