// Stand-in for the camera pipeline's event flow: channel is the channel it reads from.
package pipeline;

import channels.EventChannel;

public final class CameraEvents {
    public final Object channel = new EventChannel();
}
