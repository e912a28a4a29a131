package app.ui;

import java.util.function.ToIntFunction;

/**
 * Modes 0 and 1 both yield a record's height. Any other mode yields its top.
 */
public final class ProfileScoreSelector implements ToIntFunction {
    public final int mode;

    public ProfileScoreSelector(int mode) {
        this.mode = mode;
    }

    @Override
    public final int applyAsInt(Object o) {
        ProfileRecord record = (ProfileRecord) o;
        switch (this.mode) {
            case 0:
                return record.height;
            case 1:
                return record.height;
            default:
                return record.top;
        }
    }
}
