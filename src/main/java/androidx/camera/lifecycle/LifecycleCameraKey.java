/*
 * Key that pairs a lifecycle owner's hash with a camera identifier for use in hash-based maps; two
 * keys are equal when both parts are equal.
 */
package androidx.camera.lifecycle;

import camera.CameraIdentifier;

// Key identifying a camera bound to a lifecycle owner.
public final class LifecycleCameraKey {
    public final int lifecycleOwnerHash;
    public final CameraIdentifier cameraIdentifier;

    public LifecycleCameraKey(int lifecycleOwnerHash, CameraIdentifier cameraIdentifier) {
        this.lifecycleOwnerHash = lifecycleOwnerHash;
        // equals and hashCode dereference cameraIdentifier, so null is rejected here rather than
        // failing later.
        if (cameraIdentifier == null) throw new NullPointerException("Null cameraIdentifier");
        this.cameraIdentifier = cameraIdentifier;
    }

    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof LifecycleCameraKey) {
            var other = (LifecycleCameraKey) obj;
            // The owner is compared only by its hash, so two different owners whose hashes collide
            // give equal keys for the same camera.
            return (lifecycleOwnerHash == other.lifecycleOwnerHash) && cameraIdentifier.equals(other.cameraIdentifier);
        }
        return false;
    }

    public final int hashCode() {
        // Built from the same two fields equals compares, so equal keys always hash equally.
        return (1000003 * (1000003 ^ lifecycleOwnerHash)) ^ cameraIdentifier.hashCode();
    }

    public final String toString() {
        return "Key{lifecycleOwnerHash=" + lifecycleOwnerHash + ", cameraIdentifier=" + cameraIdentifier + "}";
    }
}
