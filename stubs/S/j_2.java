// Stand-in for CameraX's rotation dispatch: hands a rotation to its listener.
package S;

public final class j_2 implements Runnable {
    public final l_2 listener;
    public final int rotation;
    public final int previous;

    public j_2(l_2 listener, int rotation, int previous) {
        this.listener = listener;
        this.rotation = rotation;
        this.previous = previous;
    }

    @Override
    public final void run() {
        listener.rotation = rotation;
    }
}
