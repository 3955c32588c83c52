// Stand-in for the crash report's custom attribute: a key and its value.
package model;

public final class Entry {
    public final String key;
    public final String value;

    public Entry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
