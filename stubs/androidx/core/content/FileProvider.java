// Stand-in for AndroidX's FileProvider: the path strategy of an authority, rooted at the app's file folders.
package androidx.core.content;

import android.content.Context;

import compat.RootStrategy;

import java.io.File;
import java.io.IOException;

/**
 * Roots are fixed here; AndroidX reads them from the provider's path XML meta-data.
 */
public final class FileProvider {
    public static RootStrategy getPathStrategy(Context context, String authority) {
        RootStrategy strategy = new RootStrategy(authority);
        try {
            strategy.roots.put("files", context.getFilesDir().getCanonicalFile());
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                strategy.roots.put("external_files", external.getCanonicalFile());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path", e);
        }
        return strategy;
    }
}
