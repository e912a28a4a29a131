// Stand-in for Kotlin's Function1 and the function types of CameraX's futures.
package functions;

public interface UnaryFunction {
    Object invoke(Object value);
}
