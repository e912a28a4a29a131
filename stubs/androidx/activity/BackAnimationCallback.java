// Stand-in for AndroidX's platform back-animation callback of API 34: hands each step to its handler.
package androidx.activity;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackAnimationCallback implements OnBackAnimationCallback {
    public final BackEventListener started;
    public final BackEventListener progressed;
    public final BackAction invoked;
    public final BackAction cancelled;

    public BackAnimationCallback(BackEventListener started, BackEventListener progressed, BackAction invoked, BackAction cancelled) {
        this.started = started;
        this.progressed = progressed;
        this.invoked = invoked;
        this.cancelled = cancelled;
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        started.accept(backEvent);
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        progressed.accept(backEvent);
    }

    @Override
    public final void onBackInvoked() {
        invoked.run();
    }

    @Override
    public final void onBackCancelled() {
        cancelled.run();
    }
}
