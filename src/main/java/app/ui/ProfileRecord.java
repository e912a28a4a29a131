package app.ui;

import java.util.Objects;

/**
 * Immutable value type. equals, hashCode and toString all cover the same five fields.
 */
public final class ProfileRecord {
    public final String name;
    public final int score;
    public final int level;
    public final boolean flagged;
    public final boolean active;

    public ProfileRecord(String name, int score, int level, boolean flagged, boolean active) {
        this.name = name;
        this.score = score;
        this.level = level;
        this.flagged = flagged;
        this.active = active;
    }

    @Override
    public final boolean equals(Object arg) {
        boolean result;
        if(arg instanceof ProfileRecord) {
            ProfileRecord p = (ProfileRecord)arg;
            // Equal only when all five fields match. name is compared null-safely.
            result = this.flagged != p.flagged || this.active != p.active || this.score != p.score || this.level != p.level || !(Objects.equals(this.name, p.name)) ? false : true;
        }
        else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Combines the same five fields with multiplier 31, so equal records hash alike.
        return (((Objects.hashCode(Boolean.valueOf(this.flagged)) * 0x1F + Boolean.hashCode(this.active)) * 0x1F + this.score) * 0x1F + this.level) * 0x1F + Objects.hashCode(this.name);
    }

    @Override
    public final String toString() {
        Integer scoreValue = this.score;
        Integer levelValue = this.level;
        Boolean flaggedValue = this.flagged;
        Boolean activeValue = this.active;
        // Labels a to e map in order to name, score, level, flagged, active, e.g.
        // ProfileRecord[a=x, b=3, c=1, d=false, e=true]. The label list and value array must keep
        // the same length and order.
        String[] names = "a;b;c;d;e".length() == 0 ? new String[0] : "a;b;c;d;e".split(";");
        StringBuilder builder = new StringBuilder();
        builder.append(ProfileRecord.class.getSimpleName());
        builder.append("[");
        for(int i = 0; i < names.length; ++i) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(new Object[]{this.name, scoreValue, levelValue, flaggedValue, activeValue}[i]);
            if(i != names.length - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
