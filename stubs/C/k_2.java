// Stand-in for a CameraX surface result: a type the project casts to, with no members called.
package C;

public class k_2 {
}
