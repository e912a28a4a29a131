// Stand-in for AndroidX's platform back callback of API 33: runs its handler when back is invoked.
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class r_2 implements OnBackInvokedCallback {
    public final q_2 handler;
    public final int kind;

    public r_2(q_2 handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        handler.run();
    }
}
