/*
 * Holds a single uri string, null until setUri is called.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Related {
    String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
