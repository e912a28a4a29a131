package app.util.sparse;

/**
 * Keys stay sorted ascending in keys[0..size), and values[i] belongs to keys[i]. A slot whose
 * value is DELETED may be reused by put.
 */
public final class IntSparseArray implements Cloneable {
    public static final Object DELETED = new Object();
    public int size;
    public int[] keys;
    public Object[] values;

    public IntSparseArray() {
        // Initial capacity: the smallest (2^k - 12) / 4 that holds 10 entries
        int n4 = 4;
        int n = 40;
        do {
            if (n4 >= 32) break;
            n = (1 << n4) - 12;
            if (40 <= n) break;
            ++n4;
        } while (true);
        // The loop stops at n4 = 6 because 64 - 12 = 52 >= 40, so both arrays start with 13 slots.
        this.keys = new int[n /= 4];
        this.values = new Object[n];
    }

    public final void put(int key, Object value) {
        int n2 = size;
        // A key above the last stored key, or any key put into an empty array, takes the append
        // path below and skips the search.
        if (n2 != 0 && key <= keys[n2 - 1]) {
            int index = KeyLookup.binarySearch(size, key, keys);
            if (index >= 0) {
                values[index] = value;
            } else {
                // A negative search result is read as the complement of the insertion point.
                index = ~index;
                // Reusing a DELETED slot at the insertion point keeps keys in order without
                // shifting and without changing size.
                if (index < size && values[index] == DELETED) {
                    keys[index] = key;
                    values[index] = value;
                    return;
                }
                if (size >= keys.length) {
                    // The new length is (size + 1) * 4 rounded up to some 2^k - 12, then divided
                    // by 4. At size 13 that is 56, then 116, giving 29 slots.
                    int n = (size + 1) * 4;
                    for (int n3 = 4; n3 < 32; n3++) {
                        int n4 = (1 << n3) - 12;
                        if (n <= n4) {
                            n = n4;
                            break;
                        }
                    }
                    int newLength = n / 4;
                    int[] newKeys = new int[newLength];
                    Object[] objectArray = new Object[newLength];
                    System.arraycopy(keys, 0, newKeys, 0, keys.length);
                    System.arraycopy(values, 0, objectArray, 0, values.length);
                    keys = newKeys;
                    values = objectArray;
                }
                // Shift the tail right by one slot to open the insertion point.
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
        if (n2 >= keys.length) {
            int n = (n2 + 1) * 4;
            for (int n5 = 4; n5 < 32; n5++) {
                int n6 = (1 << n5) - 12;
                if (n <= n6) {
                    n = n6;
                    break;
                }
            }
            n = n / 4;
            int[] newKeys = new int[n];
            Object[] objectArray = new Object[n];
            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            System.arraycopy(values, 0, objectArray, 0, values.length);
            keys = newKeys;
            values = objectArray;
        }
        keys[n2] = key;
        values[n2] = value;
        size = n2 + 1;
    }

    @Override
    public final Object clone() {
        try {
            IntSparseArray intSparseArray = (IntSparseArray) super.clone();
            // The arrays are copied so the two instances never share storage, but the value
            // objects themselves are shared.
            intSparseArray.keys = (int[]) keys.clone();
            intSparseArray.values = (Object[]) values.clone();
            return intSparseArray;
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            // Unreachable while this class implements Cloneable.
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
        int n = 0;
        while (n < size) {
            if (n > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(keys[n]);
            stringBuilder.append('=');
            Object object = values[n];
            // Without this check, a map that holds itself would recurse through toString.
            if (object != this) {
                stringBuilder.append(object);
            } else {
                stringBuilder.append("(this Map)");
            }
            ++n;
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
