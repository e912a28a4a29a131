// Stand-in for an active camera of the camera pipeline: a type the project casts to, with no members called.
package pipeline;

public class ActiveCamera {
}
