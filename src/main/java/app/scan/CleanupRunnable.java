package app.scan;

import B.k_2;

import C.n0_2;

public final class CleanupRunnable implements Runnable {

    public final int kind;
    public final n0_2 holder;

    public CleanupRunnable(n0_2 holder) {
        this.kind = 0;
        this.holder = holder;
    }

    // The second argument only selects this overload.
    public CleanupRunnable(n0_2 holder, int marker) {
        this.kind = 1;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Both kinds cast holder.b to k_2; a null value throws NullPointerException.
        switch (kind) {
            case 0:
                k_2 first = (k_2) holder.b;
                first.getClass();
                break;
            default:
                k_2 other = (k_2) holder.b;
                other.getClass();
        }
    }

}
