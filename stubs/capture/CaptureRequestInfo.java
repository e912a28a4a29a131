// Stand-in for a capture request's details: a type the project casts to, with no members called.
package capture;

public class CaptureRequestInfo {
}
