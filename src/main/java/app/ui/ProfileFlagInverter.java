/*
 * Maps a ProfileRecord to the boxed negation of its element flag.
 */
package app.ui;

import java.util.function.Function;

public final class ProfileFlagInverter implements Function {
    @Override
    public final Object apply(Object o) { return !((ProfileRecord) o).element; }
}
