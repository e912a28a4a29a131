// Stand-in for Kotlin's ArrayDeque as t_2 and the camera fragments use it; an ArrayList does the work.
package collections;

import java.util.ArrayList;

public final class ArrayQueue extends ArrayList {
    public final int getSize() {
        return size();
    }

    public final void addLast(Object element) {
        add(element);
    }
}
