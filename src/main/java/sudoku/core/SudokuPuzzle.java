/*
 * Reads each square's sorted options and value; a square counts as determined once its value is
 * nonzero.
 */
package sudoku.core;

import java.util.SortedSet;

public interface SudokuPuzzle {
	SortedSet<Integer> getOptions(Square square);

	/**
	 * 0 for an empty square.
	 */
	int getValue(Square square);

	default boolean isSquareValueDetermined(Square square) {
		return getValue(square) != 0;
	}
}
