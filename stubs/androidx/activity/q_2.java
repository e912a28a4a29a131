// Stand-in for AndroidX's back handler of t_2: kind 1 cancels the gesture, the others dispatch the back press.
package androidx.activity;

public final class q_2 implements Runnable {
    public final t_2 owner;
    public final int kind;

    public q_2(t_2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                owner.a();
                break;
            default:
                owner.b();
        }
    }
}
