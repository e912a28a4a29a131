package app.scan;

import surface.SurfaceRequest;
import surface.SurfaceRequestHolder;

public final class CleanupRunnable implements Runnable {

    public final int kind;
    public final SurfaceRequestHolder holder;

    public CleanupRunnable(SurfaceRequestHolder holder) {
        this.kind = 0;
        this.holder = holder;
    }

    // The second argument only selects this overload.
    public CleanupRunnable(SurfaceRequestHolder holder, int marker) {
        this.kind = 1;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Both kinds cast holder.value to SurfaceRequest; a null value throws NullPointerException.
        switch (kind) {
            case 0:
                SurfaceRequest first = (SurfaceRequest) holder.value;
                first.getClass();
                break;
            default:
                SurfaceRequest other = (SurfaceRequest) holder.value;
                other.getClass();
        }
    }

}
