// Stand-in for the flags library's flag source: reads the current flags as a map.
package flags;

public interface FlagSource {
    Object queryToMap();
}
