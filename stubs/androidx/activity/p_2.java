// Stand-in for AndroidX's back-progress handler of t_2 (kind 0 started, kind 1 progressed); t_2 tracks no progress.
package androidx.activity;

import java.util.function.Consumer;

public final class p_2 implements Consumer {
    public final t_2 owner;
    public final int kind;

    public p_2(t_2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void accept(Object backEvent) {
    }
}
