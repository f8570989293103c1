/*
 * Holds a single Connections reference behind a getter and setter; it stays null until set.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Metadata {
    Connections connections;

    public Connections getConnections() {
        return connections;
    }

    public void setConnections(Connections connections) {
        this.connections = connections;
    }
}
