/*
 * Looks up a string value by its key.
 */
package app.model;

public interface Config {

	String get(String key);

}
