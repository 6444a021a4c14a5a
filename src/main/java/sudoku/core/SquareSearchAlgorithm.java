package sudoku.core;

public interface SquareSearchAlgorithm {
	/**
	 * null when every square is determined.
	 */
	Square selectNextUnfilledSquare(SudokuPuzzle puzzle);
}
