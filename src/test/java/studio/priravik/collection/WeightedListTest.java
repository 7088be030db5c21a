/*
 * Draws 10000 picks from a WeightedList seeded with Random(1) and checks that the weight 70 of 100
 * comes up about 7000 times, within 200, while the item with weight zero never comes up.
 */
package studio.priravik.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;

class WeightedListTest {

    @Test void picksEachItemAsOftenAsItsShareOfTheWeight() {
        final WeightedList list = new WeightedList();
        list.add("small", 70);
        list.add("none", 0);
        list.add("large", 30);
        final Random random = new Random(1);
        int small = 0;
        for (int pick = 0; pick < 10000; pick++) {
            final Object item = list.pick(random);
            if (item.equals("small")) { small++; }
            assertEquals(false, item.equals("none"));
        }
        assertEquals(7000, small, 200);
    }
}
