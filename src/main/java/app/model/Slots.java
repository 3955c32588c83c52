package app.model;

import model.Room;

import java.util.List;

/**
 * The rooms, each addressed by its number: unlock answers the build time in ms (-1 when refused).
 */
public interface Slots {

	boolean starCat(int room);

	int count();

	boolean hireCat(int room);

	boolean isComplete(Room room);

	boolean setAvatar(int room, int avatarId);

	boolean finishBuilding(int room);

	Room get(int room);

	List<Room> all();

	long unlock(int room);

	List<Integer> freeAvatars();

}
