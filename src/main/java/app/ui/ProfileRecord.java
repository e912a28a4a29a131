/*
 * Holds a text with a height, a top and two boolean flags as a value type whose equals, hashCode
 * and toString all cover the same five fields.
 */
package app.ui;

import java.util.Objects;

public final class ProfileRecord {
    public final String text;
    public final int height;
    public final int top;
    public final boolean evolutionLine;
    public final boolean element;

    public ProfileRecord(String text, int height, int top, boolean evolutionLine, boolean element) {
        this.text = text;
        this.height = height;
        this.top = top;
        this.evolutionLine = evolutionLine;
        this.element = element;
    }

    @Override
    public final boolean equals(Object arg) {
        boolean result;
        // Anything that is not a ProfileRecord, including null, is unequal, since instanceof is
        // false for null.
        if(arg instanceof ProfileRecord) {
            ProfileRecord p = (ProfileRecord)arg;
            // Equal only when all five fields match. text is compared null-safely.
            result = this.evolutionLine != p.evolutionLine || this.element != p.element || this.height != p.height || this.top != p.top || !(Objects.equals(this.text, p.text)) ? false : true;
        }
        else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order evolutionLine, element, height, top,
        // text. It uses exactly the fields equals compares, so equal records hash alike. A null
        // text contributes 0.
        return (((Objects.hashCode(Boolean.valueOf(this.evolutionLine)) * 0x1F + Boolean.hashCode(this.element)) * 0x1F + this.height) * 0x1F + this.top) * 0x1F + Objects.hashCode(this.text);
    }

    @Override
    public final String toString() {
        Integer heightValue = this.height;
        Integer topValue = this.top;
        Boolean evolutionLineValue = this.evolutionLine;
        Boolean elementValue = this.element;
        // Labels a to e map in order to text, height, top, evolutionLine, element, e.g.
        // ProfileRecord[a=x, b=3, c=1, d=false, e=true]. The label list and value array must keep
        // the same length and order.
        String[] names = "a;b;c;d;e".length() == 0 ? new String[0] : "a;b;c;d;e".split(";");
        StringBuilder builder = new StringBuilder();
        builder.append(ProfileRecord.class.getSimpleName());
        builder.append("[");
        for(int i = 0; i < names.length; ++i) {
            builder.append(names[i]);
            builder.append("=");
            // The value array is rebuilt on every pass and indexed by i; the boxed locals above
            // supply its numeric and boolean entries.
            builder.append(new Object[]{this.text, heightValue, topValue, evolutionLineValue, elementValue}[i]);
            if(i != names.length - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
