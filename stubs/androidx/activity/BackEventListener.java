// Stand-in for AndroidX's back-progress handler of OnBackPressedDispatcher (kind 0 started, kind 1 progressed); OnBackPressedDispatcher tracks no progress.
package androidx.activity;

import java.util.function.Consumer;

public final class BackEventListener implements Consumer {
    public final OnBackPressedDispatcher owner;
    public final int kind;

    public BackEventListener(OnBackPressedDispatcher owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void accept(Object backEvent) {
    }
}
