// Stand-in for Kotlin's collection helpers.
package collections;

import java.util.List;

public final class CollectionUtils {
    public static boolean contains(List list, Object element) {
        return list.contains(element);
    }
}
