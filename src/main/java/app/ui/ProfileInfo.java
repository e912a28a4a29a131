package app.ui;

import de.cyvilor.pokedexscanner.MainActivity;

/**
 * normalizedKey holds the normalized form of the key argument, not the raw value. Both it and
 * normalizedName are computed once here.
 */
public final class ProfileInfo {
    public final String label;
    public final boolean active;
    public final String name;
    public final int id;
    public final String normalizedKey;
    public final String region;
    public final String normalizedName;

    public ProfileInfo(int id, String name, String normalizedKey, boolean active, String region, String label) {
        this.id = id;
        this.name = name;
        this.normalizedName = MainActivity.normalizeName(name);
        this.normalizedKey = MainActivity.normalizeName(normalizedKey);
        this.active = active;
        this.region = region;
        this.label = label;
    }
}
