/*
 * Wraps one list of LSizes entries; the getter returns the stored list reference itself, which is
 * null until set.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

import java.util.List;

public class Pictures {
    List<LSizes> sizes;

    public List<LSizes> getSizes() {
        return sizes;
    }

    public void setSizes(List<LSizes> sizes) {
        this.sizes = sizes;
    }
}
