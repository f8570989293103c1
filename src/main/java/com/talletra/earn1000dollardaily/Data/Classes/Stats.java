/*
 * Holds a single plays value as a string, null until setPlays is called.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Stats {
    String plays;

    public String getPlays() {
        return plays;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }
}
