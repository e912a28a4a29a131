// Stand-in for a capture's configuration: a type the project casts to, with no members called.
package capture;

public class CaptureConfig {
}
