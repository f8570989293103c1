/*
 * Holds five string properties of a content item: duration, dimension, definition, caption and
 * licensedContent, with lower-case-initial accessors. No parsing or checks are done: each value is
 * stored and returned as given, including null. Items reaches this object through getContent.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class ContentDetailClass {
    private String duration;
    private String dimension;
    private String definition;
    private String caption;
    private String licensedContent;

    public String getcaption() {
        return caption;
    }

    public String getdefinition() {
        return definition;
    }

    public String getdimension() {
        return dimension;
    }

    public String getduration() {
        return duration;
    }

    public String getlicensedContent() {
        return licensedContent;
    }

    public void setcaption(String caption) {
        this.caption = caption;
    }

    public void setdefinition(String definition) {
        this.definition = definition;
    }

    public void setdimension(String dimension) {
        this.dimension = dimension;
    }

    public void setduration(String duration) {
        this.duration = duration;
    }

    public void setlicensedContent(String licensedContent) {
        this.licensedContent = licensedContent;
    }
}
