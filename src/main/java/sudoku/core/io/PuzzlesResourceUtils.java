package sudoku.core.io;

import edu.wustl.cse231s.IntendedForStaticAccessOnlyError;

public class PuzzlesResourceUtils {
	private PuzzlesResourceUtils() {
		throw new IntendedForStaticAccessOnlyError();
	}

	/**
	 * Reads 81 characters in row-major order into [row][column]: '.' is empty (0), a digit is its value.
	 */
	public static int[][] parseGivens(String givens) {
		int[][] values = new int[9][9];
		for( int index = 0; index < givens.length(); index++ ) {
			char c = givens.charAt(index);
			if( c == '.' ) {
				//pass
			} else {
				values[index / 9][index % 9] = c - '0';
			}
		}
		return values;
	}
}
