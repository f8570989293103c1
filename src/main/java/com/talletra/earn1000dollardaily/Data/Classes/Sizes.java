package com.talletra.earn1000dollardaily.Data.Classes;

public class Sizes {
    String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
