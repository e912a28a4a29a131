// Stand-in for a request for one int value.
package requests;

public final class ValueRequest {
    public int value;
}
