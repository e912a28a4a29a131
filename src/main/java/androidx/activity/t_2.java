package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.B_2;

import kotlin.collections.ArrayDeque;

public final class t_2 {
    public B_2 c;
    public OnBackInvokedDispatcher e;
    public boolean f;
    public final b_2 a;
    public final ArrayDeque b;
    public OnBackInvokedCallback d;

    /**
     * On API 33 and above a platform back callback is built: API 34 gets the four-handler form,
     * API 33 a single handler. Below 33, d stays null.
     */
    public t_2(b_2 a) {
        this.a = a;
        b = new ArrayDeque();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            OnBackInvokedCallback callback;
            if (sdk >= 34) {
                callback = new s_2(new p_2(this, 0), new p_2(this, 1), new q_2(this, 0), new q_2(this, 1));
            } else {
                callback = new r_2(new q_2(this, 2), 0);
            }
            d = callback;
        }
    }

    public final void a() {
        if (c == null) {
            for (var it = b.listIterator(b.size()); it.hasPrevious();) {
                c = (B_2) it.previous();
                if (c.a) break;
            }
        }
        c = null;
    }

    // Dispatches a back press to the topmost enabled callback; without one, runs the fallback.
    public final void b() {
        B_2 callback = this.c;
        if (callback == null) {
            // Walks from the end, so the most recently added enabled callback wins.
            for (var it = b.listIterator(b.getSize()); it.hasPrevious();) {
                var candidate = (B_2) it.previous();
                if (candidate.a) {
                    callback = candidate;
                    break;
                }
            }
        }
        // c is cleared whether or not it was set, so it applies to one dispatch only.
        this.c = null;
        if (callback != null) {
            callback.b.d();
            return;
        }
        // The fallback runs only when no enabled callback exists.
        a.run();
    }
}
