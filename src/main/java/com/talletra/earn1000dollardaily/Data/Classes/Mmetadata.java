/*
 * Holds a single Mconnections reference behind a getter and setter; it stays null until
 * setConnections is called.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Mmetadata {
    Mconnections connections;

    public Mconnections getConnections() {
        return connections;
    }

    public void setConnections(Mconnections connections) {
        this.connections = connections;
    }
}
