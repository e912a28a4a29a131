// Stand-in for a Kotlin stdlib text base class.
package G1;

public abstract class f {
}
