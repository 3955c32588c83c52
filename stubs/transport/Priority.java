// Stand-in for the data-transport Priority: the three send priorities, in the order of their stored codes.
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
