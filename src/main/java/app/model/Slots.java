package app.model;

import model.Room;

import java.util.List;

/**
 * Slots are addressed by int index, and idOf gives each slot a long id.
 */
public interface Slots {

	boolean isLocked(int index);

	int count();

	boolean isFilled(int index);

	boolean accepts(Room item);

	boolean canSwap(int from, int to);

	boolean isEmpty(int index);

	Room get(int index);

	List<Room> all();

	long idOf(int index);

	List<Integer> indexes();

}
