/*
 * Maps each square to its sorted set of options, built either from a givens string or from earlier
 * sets.
 */
package sudoku.core;

import java.util.Map;
import java.util.SortedSet;

public interface ConstraintPropagator {
	Map<Square, SortedSet<Integer>> createOptionSetsFromGivens(String givens);

	Map<Square, SortedSet<Integer>> createNextOptionSets(Map<Square, SortedSet<Integer>> otherOptionSets, Square square, int value);
}
