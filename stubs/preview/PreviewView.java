// Stand-in for CameraX's PreviewView: the view that shows the lens (a plain view here).
package preview;

import android.content.Context;
import android.view.View;

public final class PreviewView extends View {
    public ScaleType scaleType;

    public PreviewView(Context context) {
        super(context);
    }

    /**
     * Only stores it; CameraX's PreviewView also rescales the shown preview.
     */
    public final void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
