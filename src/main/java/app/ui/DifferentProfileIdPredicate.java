/*
 * Keeps ScoredProfile items whose profile id differs from the id of the given best entry.
 */
package app.ui;

import java.util.function.Predicate;

public final class DifferentProfileIdPredicate implements Predicate {
    public final ScoredProfile best;

    public DifferentProfileIdPredicate(ScoredProfile best) {
        this.best = best;
    }

    @Override
    public final boolean test(Object o) { return ((ScoredProfile) o).profile.id != this.best.profile.id; }
}
