package app.game;

import java.util.Comparator;

import app.sprites.Car;

/**
 * Orders cars by descending screen y; the arguments are swapped in Float.compare to reverse the
 * order.
 */
public final class ItemOrderComparator implements Comparator {
    public static final ItemOrderComparator INSTANCE = new ItemOrderComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Car car1 = (Car) o1;
        Car car2 = (Car) o2;
        return Float.compare(car2.screenPosition.y, car1.screenPosition.y);
    }
}
