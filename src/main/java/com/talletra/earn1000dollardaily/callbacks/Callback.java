/*
 * Declares a no-argument callback with no result, invoked through onDone.
 */
package com.talletra.earn1000dollardaily.callbacks;

public interface Callback {

    void onDone();
}
