/*
 * Checks Room's pricing rules. Unlock prices and required reputation rise with the room index. The
 * price of the next cat grows with the cats and star cats already hired.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoomTest {

    @Test
    public void roomsGetDearerAndAskForMoreReputation() {
        long[] prices = {0, 60_000, 600_000, 7_200_000, 90_000_000, 1_080_000_000};
        int[] reputation = {0, 3, 7, 10, 13, 18, 23};
        for (int i = 0; i < prices.length; i++) {
            // longValueExact throws if the price has a nonzero fraction, so each price must be
            // whole.
            assertEquals(prices[i], new Room(i).getUnlockPrice().longValueExact());
        }
        for (int i = 0; i < reputation.length; i++) {
            assertEquals(reputation[i], new Room(i).requiredReputation);
        }
        for (int i = 1; i < 15; i++) {
            assertTrue(new Room(i).getUnlockPrice().compareTo(new Room(i - 1).getUnlockPrice()) > 0);
            assertTrue(new Room(i).requiredReputation > new Room(i - 1).requiredReputation);
        }
    }

    @Test
    public void everyCatOrStarRaisesTheNextHirePrice() {
        Room first = new Room(0);
        // Room 0 starts at 225 and each cat or star adds 75: one cat gives 300, and 15 cats plus
        // one star give 225 + 16*75 = 1425.
        assertEquals(225, first.getCatPrice().intValueExact());
        first.cats = 1;
        assertEquals(300, first.getCatPrice().intValueExact());
        first.cats = 15;
        first.starCats = 1;
        assertEquals(1_425, first.getCatPrice().intValueExact());
        Room second = new Room(1);
        // Room 1 starts at 1500, and a single cat doubles that to 3000.
        assertEquals(1_500, second.getCatPrice().intValueExact());
        second.cats = 1;
        assertEquals(3_000, second.getCatPrice().intValueExact());
    }
}
