package app.ui;

import java.util.function.Predicate;

/**
 * Keeps ProfileRecord items whose evolutionLine is false. Any other type throws ClassCastException.
 */
public final class UnflaggedPredicate implements Predicate {
    @Override
    public final boolean test(Object o) { return !((ProfileRecord) o).evolutionLine; }
}
