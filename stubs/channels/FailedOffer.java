// Stand-in for Kotlin's failed channel result: a type the project casts to, with no members called.
package channels;

public class FailedOffer {
}
