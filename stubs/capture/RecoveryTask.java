// Stand-in for a capture's recovery: the stand-in camera has no capture to repeat.
package capture;

public final class RecoveryTask implements Runnable {
    public final CaptureController controller;
    public final CaptureConfig config;

    public RecoveryTask(CaptureController controller, CaptureConfig config, Object first, Object second) {
        this.controller = controller;
        this.config = config;
    }

    @Override
    public final void run() {
    }
}
