/*
 * Reads a ScoredProfile's score as a primitive double; any other type throws.
 */
package app.ui;

import java.util.function.ToDoubleFunction;

public final class ScoreExtractor implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object o) { return ((ScoredProfile) o).score; }
}
