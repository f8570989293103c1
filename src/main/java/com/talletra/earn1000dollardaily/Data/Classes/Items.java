/*
 * Groups one item's id with three nested parts: content details, snippet and statistics. The
 * content part is reached through getContent and setContent, whose names differ from the
 * contentDetails field they use; the other parts use lower-case accessor names.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Items {
    private ContentDetailClass contentDetails;
    private String id;
    private Snippet snippet;
    private StatisticClass statistics;


    public ContentDetailClass getContent() {
        return contentDetails;
    }

    public String getid() {
        return id;
    }

    public Snippet getsnippet() {
        return snippet;
    }

    public StatisticClass getstatistics() {
        return statistics;
    }

    public void setContent(ContentDetailClass contentDetails) {
        this.contentDetails = contentDetails;
    }

    public void setid(String id) {
        this.id = id;
    }

    public void setsnippet(Snippet snippet) {
        this.snippet = snippet;
    }

    public void setstatistics(StatisticClass statistics) {
        this.statistics = statistics;
    }
}
