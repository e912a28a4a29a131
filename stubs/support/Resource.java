// Stand-in for a camera resource that is released.
package support;

public interface Resource {
    void release();
}
