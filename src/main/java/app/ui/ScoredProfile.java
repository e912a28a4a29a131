/*
 * Pairs a ProfileInfo with a double score as a value type, with equals, hashCode and toString over
 * both fields.
 */
package app.ui;

import java.util.Objects;

public final class ScoredProfile {
    public final ProfileInfo profile;
    public final double score;

    public ScoredProfile(ProfileInfo profile, double score) {
        this.profile = profile;
        this.score = score;
    }

    @Override
    public final boolean equals(Object arg) {
        boolean result;
        if(arg instanceof ScoredProfile) {
            ScoredProfile r = (ScoredProfile)arg;
            // Scores are compared with !=, so a NaN score never equals anything. ProfileInfo does
            // not override equals, so profiles match only when they are the same object.
            result = this.score != r.score || !(Objects.equals(this.profile, r.profile)) ? false : true;
        }
        else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Profile hash plus 31 times the score hash; a null profile contributes 0.
        return Objects.hashCode(this.profile) + Double.hashCode(this.score) * 0x1F;
    }

    @Override
    public final String toString() {
        Double scoreValue = this.score;
        String[] names = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder builder = new StringBuilder();
        builder.append(ScoredProfile.class.getSimpleName());
        builder.append("[");
        for(int i = 0; i < names.length; ++i) {
            builder.append(names[i]);
            builder.append("=");
            // Label a holds the profile's own toString and label b the boxed score.
            builder.append(new Object[]{this.profile, scoreValue}[i]);
            if(i != names.length - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
