// Stand-in for a CameraX holder whose value b CleanupRunnable reads.
package C;

public final class n0_2 {
    public Object b;
}
