// Stand-in for the data-transport payload encoding: a named encoding such as "proto".
package com.google.android.datatransport;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
