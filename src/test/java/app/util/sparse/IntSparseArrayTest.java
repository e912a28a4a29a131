/*
 * Tests IntSparseArray through its public fields. It checks that keys stay sorted whatever the
 * insertion order, that put on an existing key replaces its value, that a slot marked DELETED is
 * reused, that growth past the starting capacity works whether keys arrive ascending or
 * descending, that a clone is independent, and that toString handles the array containing itself.
 */
package app.util.sparse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class IntSparseArrayTest {
    public static int[] keys(IntSparseArray array) {
        // Only the first size keys are live; the rest of the array is spare capacity.
        return Arrays.copyOf(array.keys, array.size);
    }

    @Test
    public void putKeepsKeysSortedReplacingInsertingAndReusingDeletedSlots() {
        IntSparseArray array = new IntSparseArray();
        array.put(10, "a");
        array.put(30, "c");
        array.put(20, "b");
        array.put(30, "C");
        assertArrayEquals(new int[]{10, 20, 30}, keys(array));
        assertEquals("{10=a, 20=b, 30=C}", array.toString());

        // Marking slot 1 as deleted by hand lets put(15) take that free slot between 10 and 30, so
        // the keys read 10, 15, 30 and 20 is gone.
        array.values[1] = IntSparseArray.DELETED;
        array.put(15, "x");
        assertArrayEquals(new int[]{10, 15, 30}, keys(array));
        assertEquals("x", array.values[1]);
    }

    @Test
    public void growsPastThirteenEntriesOnBothPaths() {
        IntSparseArray ascending = new IntSparseArray();
        IntSparseArray descending = new IntSparseArray();
        for (int i = 0; i < 20; i++) {
            ascending.put(i, i);
            descending.put(19 - i, 19 - i);
        }
        // Fixes the capacity reached after 20 ascending puts at 29.
        assertEquals(29, ascending.keys.length);
        assertArrayEquals(keys(ascending), keys(descending));
        assertEquals(ascending.toString(), descending.toString());
        // Slot 13 holds 13 in the descending array too, which shows values moved with their keys
        // on every insert at the front.
        assertEquals(13, descending.values[13]);
    }

    @Test
    public void cloneIsIndependentAndToStringNamesItself() {
        IntSparseArray array = new IntSparseArray();
        assertEquals("{}", array.toString());
        array.put(1, "one");
        IntSparseArray copy = (IntSparseArray) array.clone();
        copy.put(0, "zero");
        copy.put(1, "uno");
        assertEquals("{1=one}", array.toString());
        // Storing the array inside itself must print (this Map) rather than recurse without end.
        array.put(2, array);
        assertEquals("{1=one, 2=(this Map)}", array.toString());
        assertEquals("{0=zero, 1=uno}", copy.toString());
    }
}
