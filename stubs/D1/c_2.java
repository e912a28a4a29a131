// Stand-in for Kotlin's IntProgression: d is the last value that first, first + step, ... reaches within last.
package D1;

public final class c_2 {
    public final int d;

    public c_2(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step > 0) {
            d = first >= last ? last : last - Math.floorMod(last - first, step);
        } else {
            d = first <= last ? last : last + Math.floorMod(first - last, -step);
        }
    }
}
