// Stand-in for CameraX's provider lambdas: kind 3 gives the lifecycle camera provider once it is set up.
package holders;

import androidx.camera.lifecycle.ProcessCameraProvider;

import kotlin.jvm.functions.Function1;

public final class ResultHolder implements Function1 {
    public final int kind;

    public ResultHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return ProcessCameraProvider.instance.lifecycleCameraProvider;
    }
}
