package app.ui;

import de.cyvilor.pokedexscanner.MainActivity;

/**
 * normalizedEnglishName holds the normalized form of the englishName argument, not the raw
 * value. Both it and normalizedName are computed once here.
 */
public final class ProfileInfo {
    public final String cardType;
    public final boolean owned;
    public final String name;
    public final int id;
    public final String normalizedEnglishName;
    public final String rarity;
    public final String normalizedName;

    public ProfileInfo(int id, String name, String englishName, boolean owned, String rarity, String cardType) {
        this.id = id;
        this.name = name;
        this.normalizedName = MainActivity.normalizeName(name);
        this.normalizedEnglishName = MainActivity.normalizeName(englishName);
        this.owned = owned;
        this.rarity = rarity;
        this.cardType = cardType;
    }
}
