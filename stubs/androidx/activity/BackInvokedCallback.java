// Stand-in for AndroidX's platform back callback of API 33: runs its handler when back is invoked.
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallback implements OnBackInvokedCallback {
    public final BackAction handler;
    public final int kind;

    public BackInvokedCallback(BackAction handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        handler.run();
    }
}
