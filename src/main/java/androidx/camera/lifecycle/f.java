package androidx.camera.lifecycle;

import java.util.LinkedHashMap;

public abstract class f {

    /**
     * Shared static map. LinkedHashMap keeps insertion order and is not synchronized.
     */
    public static final LinkedHashMap a = new LinkedHashMap<>();

}
