// Stand-in for CameraX's thread and log utilities.
package camera;

import android.util.Log;

public final class CameraSupport {
    // Main-thread check of a surface callback; the stand-in needs none.
    public static void checkMainThread() {
    }

    // Runs a task on the caller's thread.
    public static void run(Runnable task) {
        task.run();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
