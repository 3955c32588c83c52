package app.model;

/**
 * The game clock, in milliseconds.
 */
public interface ClockService {

	long now();

}
