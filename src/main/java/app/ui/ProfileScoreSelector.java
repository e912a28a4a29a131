package app.ui;

import java.util.function.ToIntFunction;

/**
 * Modes 0 and 1 both yield a record's score. Any other mode yields its level.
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
                return record.score;
            case 1:
                return record.score;
            default:
                return record.level;
        }
    }
}
