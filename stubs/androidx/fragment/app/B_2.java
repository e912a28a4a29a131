// Stand-in for AndroidX's back-press callback: a is whether it is enabled, b the owner that handles it with d().
package androidx.fragment.app;

public abstract class B_2 {
    public boolean a;
    public B_2 b;

    public abstract void d();
}
