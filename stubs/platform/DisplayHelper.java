// Stand-in for AndroidX's device id helper (API 34 and up).
package platform;

import android.content.Context;

public final class DisplayHelper {
    public static int getDeviceId(Context context) {
        return context.getDeviceId();
    }
}
