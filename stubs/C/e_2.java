// Stand-in for CameraX's thread and log utilities.
package C;

import android.util.Log;

public final class e_2 {
    // Main-thread check of a surface callback; the stand-in needs none.
    public static void g() {
    }

    // Runs a task on the caller's thread.
    public static void A(Runnable task) {
        task.run();
    }

    public static void j(String tag, String message) {
        Log.d(tag, message);
    }
}
