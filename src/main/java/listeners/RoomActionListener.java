package listeners;

/** An action on one room: hire, star, start or finish building. */
public interface RoomActionListener {
    void onRoomAction(int index);
}
