/*
 * Holds one Related object, which stays null until setRelated stores it.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Mconnections {
    Related related;

    public Related getRelated() {
        return related;
    }

    public void setRelated(Related related) {
        this.related = related;
    }
}
