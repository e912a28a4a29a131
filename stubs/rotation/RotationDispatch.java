// Stand-in for CameraX's rotation dispatch: hands a rotation to its listener.
package rotation;

public final class RotationDispatch implements Runnable {
    public final RotationListener listener;
    public final int rotation;
    public final int previous;

    public RotationDispatch(RotationListener listener, int rotation, int previous) {
        this.listener = listener;
        this.rotation = rotation;
        this.previous = previous;
    }

    @Override
    public final void run() {
        listener.rotation = rotation;
    }
}
