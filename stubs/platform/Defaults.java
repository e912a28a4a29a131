// Stand-in for CameraX's default configuration.
package platform;

public final class Defaults {
    public static final Defaults instance = new Defaults();
}
