// Stand-in for AndroidX's ContextCompat: the platform calls it wraps.
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.Executor;

public final class ContextHelper {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /**
     * Calls Context.getMainExecutor directly, which needs API 28; ContextCompat falls back to a
     * main-looper handler below it.
     */
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
