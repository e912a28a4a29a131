/*
 * Declares an abstract CameraContract base class that adds no members, leaving concrete subclasses
 * to implement the interface's abstract methods.
 */
package androidx.camera.lifecycle;

import camera.CameraContract;

public abstract class AbstractCameraContract implements CameraContract {

}
