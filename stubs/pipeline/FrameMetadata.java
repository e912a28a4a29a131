// Stand-in for the camera pipeline's frame metadata, handed in by the pipeline.
package pipeline;

import android.hardware.camera2.CaptureResult;

public interface FrameMetadata {
    Object get(CaptureResult.Key key);
}
