/*
 * Holds one shared static map for other code to fill and read.
 */
package androidx.camera.lifecycle;

import java.util.LinkedHashMap;

public abstract class DeviceCameraConfigs {

    /**
     * Shared static map. LinkedHashMap keeps insertion order and is not synchronized.
     */
    public static final LinkedHashMap byDeviceId = new LinkedHashMap<>();

}
