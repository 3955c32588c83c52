package app.model;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface Namer {

	String format(String normalized);

}
