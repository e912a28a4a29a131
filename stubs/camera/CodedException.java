// Stand-in for a camera error with a code.
package camera;

public class CodedException extends RuntimeException {
    public int code;
}
