// Stand-in for a CameraX surface-result consumer.
package e0;

public interface i_2 {
    void a(C.k_2 result);
}
