/*
 * Comparator with two shared instances. POSITION orders board slots by ascending x, then by
 * ascending y when x is equal; GameBoard.addSeats sorts its seats with it. FILE_NAME orders files
 * by a fixed-length prefix of their names.
 */
package app.game;

import java.io.File;
import java.util.Comparator;

import app.files.CrashlyticsReportPersistence;

public final class SpriteOrderComparator implements Comparator {
    public static final SpriteOrderComparator POSITION = new SpriteOrderComparator(0);
    public static final SpriteOrderComparator FILE_NAME = new SpriteOrderComparator(1);
    public final int mode;

    public SpriteOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                BaseBoard.Slot slot1 = (BaseBoard.Slot) o1;
                BaseBoard.Slot slot2 = (BaseBoard.Slot) o2;
                float x1 = slot1.position.x;
                float x2 = slot2.position.x;
                // Slots at (1,5) and (1,2) order as (1,2) first, and (0,9) comes before both
                // because x decides first.
                return x1 == x2 ? Float.compare(slot1.position.y, slot2.position.y) : Float.compare(x1, x2);
            default:
                File file1 = (File) o1;
                File file2 = (File) o2;

                int prefixLen = CrashlyticsReportPersistence.EVENT_NAME_LENGTH;

                // FILE_NAME compares only the first EVENT_NAME_LENGTH characters. Equal prefixes
                // compare as equal, and a shorter name throws StringIndexOutOfBoundsException.
                String prefix1 = file1.getName().substring(0, prefixLen);
                String prefix2 = file2.getName().substring(0, prefixLen);

                // String.compareTo compares UTF-16 code units, so uppercase letters sort before
                // lowercase ones.
                return prefix1.compareTo(prefix2);
        }
    }
}
