/*
 * Searches only the first size slots of a sorted int key array and ignores the spare capacity
 * after them.
 */
package app.util.sparse;

import java.util.Arrays;

public final class KeyLookup {
    /**
     * Index of key in the sorted keys[0..size), or the complement of its insertion point.
     */
    public static int binarySearch(int size, int key, int[] keys) {
        return Arrays.binarySearch(keys, 0, size, key);
    }
}
