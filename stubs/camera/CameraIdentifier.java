// Stand-in for CameraX's camera identifier: equal when the ids are equal.
package camera;

public final class CameraIdentifier {
    public final String id;

    public CameraIdentifier(String id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof CameraIdentifier && id.equals(((CameraIdentifier) other).id);
    }

    @Override
    public final int hashCode() {
        return id.hashCode();
    }

    @Override
    public final String toString() {
        return id;
    }
}
