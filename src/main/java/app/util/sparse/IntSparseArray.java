/*
 * Maps int keys to objects through two parallel arrays kept sorted by key, where values[i] belongs
 * to keys[i] for every i below size. put appends directly when the key exceeds the last one;
 * otherwise it binary-searches and then overwrites, reuses a DELETED slot or shifts the tail
 * right. Both paths grow the arrays by one shared rule first.
 */
package app.util.sparse;

public final class IntSparseArray implements Cloneable {
    /**
     * Marker for a removed entry; put can overwrite such a slot in place instead of shifting the
     * arrays.
     */
    public static final Object DELETED = new Object();
    /**
     * Count of used slots at the front of both arrays, DELETED slots included.
     */
    public int size;
    public int[] keys;
    public Object[] values;

    public IntSparseArray() {
        // Initial capacity: the smallest (2^k - 12) / 4 that holds 10 entries
        int exponent = 4;
        int capacity = 40;
        do {
            if (exponent >= 32) break;
            capacity = (1 << exponent) - 12;
            if (40 <= capacity) break;
            ++exponent;
        } while (true);
        // The loop stops at exponent = 6 because 64 - 12 = 52 >= 40, so both arrays start with 13
        // slots.
        this.keys = new int[capacity /= 4];
        this.values = new Object[capacity];
    }

    public final void put(int key, Object value) {
        int count = size;
        // A key above the last stored key, or any key on an empty map, skips the search and is
        // appended at index count.
        if (count != 0 && key <= keys[count - 1]) {
            int index = KeyLookup.binarySearch(size, key, keys);
            if (index >= 0) {
                values[index] = value;
            } else {
                // A negative search result is treated as the complement of the insertion point, so
                // -3 gives 2.
                index = ~index;
                // Reusing a DELETED slot keeps the order, since the insertion point lies between
                // the new key's neighbours.
                if (index < size && values[index] == DELETED) {
                    keys[index] = key;
                    values[index] = value;
                    return;
                }
                if (size >= keys.length) {
                    // The new length is the smallest (2^e - 12) / 4 that holds size + 1 entries.
                    // For size 13, (13 + 1) * 4 = 56 exceeds 52 but not 116, so 13 slots become
                    // 29. If no exponent below 32 fits, the arrays grow by one slot.
                    int capacity = (size + 1) * 4;
                    for (int exponent = 4; exponent < 32; exponent++) {
                        int ideal = (1 << exponent) - 12;
                        if (capacity <= ideal) {
                            capacity = ideal;
                            break;
                        }
                    }
                    int newLength = capacity / 4;
                    int[] newKeys = new int[newLength];
                    Object[] newValues = new Object[newLength];
                    System.arraycopy(keys, 0, newKeys, 0, keys.length);
                    System.arraycopy(values, 0, newValues, 0, values.length);
                    keys = newKeys;
                    values = newValues;
                }
                if (size - index != 0) {
                    System.arraycopy(keys, index, keys, index + 1, size - index);
                    System.arraycopy(values, index, values, index + 1, size - index);
                }
                keys[index] = key;
                values[index] = value;
                ++size;
            }
            return;
        }
        if (count >= keys.length) {
            int capacity = (count + 1) * 4;
            for (int exponent = 4; exponent < 32; exponent++) {
                int ideal = (1 << exponent) - 12;
                if (capacity <= ideal) {
                    capacity = ideal;
                    break;
                }
            }
            capacity = capacity / 4;
            int[] newKeys = new int[capacity];
            Object[] newValues = new Object[capacity];
            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            System.arraycopy(values, 0, newValues, 0, values.length);
            keys = newKeys;
            values = newValues;
        }
        keys[count] = key;
        values[count] = value;
        size = count + 1;
    }

    @Override
    public final Object clone() {
        try {
            IntSparseArray intSparseArray = (IntSparseArray) super.clone();
            // Both arrays are copied, so later puts on either map leave the other alone, while the
            // value objects themselves stay shared.
            intSparseArray.keys = keys.clone();
            intSparseArray.values = values.clone();
            return intSparseArray;
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public final String toString() {
        if (size <= 0) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder(size * 28);
        stringBuilder.append('{');
        int i = 0;
        while (i < size) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(keys[i]);
            stringBuilder.append('=');
            Object object = values[i];
            // A map stored as its own value is printed as a placeholder instead of recursing into
            // toString.
            if (object != this) {
                stringBuilder.append(object);
            } else {
                stringBuilder.append("(this Map)");
            }
            ++i;
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
