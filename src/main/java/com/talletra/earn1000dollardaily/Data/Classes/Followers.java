/*
 * Holds one total, kept as a string; Connections holds it as its followers entry.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Followers {
    String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
