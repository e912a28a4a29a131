// Stand-in for CameraX's ML Kit analysis result: each detector's value (a) or failure (b) for one frame.
package Y;

import java.util.HashMap;

public final class c_2 {
    public final HashMap a = new HashMap();
    public final HashMap b = new HashMap();
}
