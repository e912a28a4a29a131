// Stand-in for AndroidX FileProvider's path strategy: named root folders of one authority.
package compat;

import java.util.LinkedHashMap;

public final class RootStrategy {
    public final String authority;
    public final LinkedHashMap roots = new LinkedHashMap();

    public RootStrategy(String authority) {
        this.authority = authority;
    }

    // True when path is root itself or lies below it.
    public static boolean isWithin(String path, String root) {
        String folder = root.endsWith("/") ? root.substring(0, root.length() - 1) : root;
        return path.equals(folder) || path.startsWith(folder + "/");
    }
}
