/*
 * Adds a step that places one value on a square and returns a puzzle.
 */
package sudoku.core;

public interface ImmutableSudokuPuzzle extends SudokuPuzzle {
	ImmutableSudokuPuzzle createNext(Square square, int value);
}
