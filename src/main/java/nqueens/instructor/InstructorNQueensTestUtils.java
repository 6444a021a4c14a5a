/*
 * Counts N-Queens solutions by row-by-row backtracking, and builds queen-location boards that
 * report each threat check and placement to an NQueensVizApp. countSolutions starts the recursion
 * at row 0 with a one-slot array as a shared counter. The two local board classes delegate threat
 * checks to AbstractQueenLocations and call cancelIfAppropriate on the app before each check and
 * placement, so the visualizer can stop a search.
 */
package nqueens.instructor;

import edu.wustl.cse231s.IntendedForStaticAccessOnlyError;

import nqueens.core.AbstractQueenLocations;
import nqueens.core.ImmutableQueenLocations;
import nqueens.core.MutableQueenLocations;
import nqueens.viz.solution.NQueensVizApp;

public class InstructorNQueensTestUtils {
	private InstructorNQueensTestUtils() {
		throw new IntendedForStaticAccessOnlyError();
	}
	
	/**
	 * Each threat-free column is written into this row's slot, so trying the next column simply
	 * overwrites the previous one with no undo step. A safe placement in the last row (row 7 on an
	 * 8-square board) counts a solution instead of recursing.
	 */
	private static void placeQueenInRow(int[] at_count, MutableQueenLocations queenLocations, int row) {
		int boardSize = queenLocations.getBoardSize();
		for(int column=0; column<boardSize; column++) {
			if(queenLocations.isCandidateThreatFree( row, column ) ) {
				queenLocations.setColumnOfQueenInRow(row, column);
				if(row==(boardSize-1)) {
					at_count[0]++;
				} else {
					placeQueenInRow(at_count, queenLocations, row+1);
				}
			}
		}
	}
	public static int countSolutions(MutableQueenLocations queenLocations) {
		System.err.println( "TODO: check stack trace InstructorNQueensTestUtils" );
		// The one-element array lets every recursive call increment the same counter, since an int
		// argument would be copied per call.
		int[] at_count = new int[] {0};
		placeQueenInRow( at_count, queenLocations, 0 );
		return at_count[0];
	}
	
	public static ImmutableQueenLocations createVizImmutableQueenLocations(NQueensVizApp app) {
		// Each instance is a fixed snapshot: placing a queen yields a new instance whose locations
		// array is one longer, so earlier boards stay intact for other branches.
		class VizImmutableQueenLocations extends AbstractQueenLocations implements ImmutableQueenLocations {
			private final NQueensVizApp app;
			private final int boardSize;
			private final int[] locations;
			public VizImmutableQueenLocations(NQueensVizApp app, int boardSize) {
				this.app = app;
				this.boardSize = boardSize;
				this.locations = new int[0];
			}
			/**
			 * Checks the column against the parent's next row before copying, so an illegal
			 * placement throws with the row, column and board text. A parent holding 3 queens
			 * yields a child of 4 whose last entry is the new column.
			 */
			private VizImmutableQueenLocations(VizImmutableQueenLocations other, int column) {
				if(other.isNextRowThreatFree( column )) {
					//pass
				} else {
					throw new IllegalArgumentException("Unable to place queen at position (row="+other.locations.length+", column="+column+")\nCurrent board:\n"+other.toString());
				}
				this.app = other.app;
				this.boardSize = other.boardSize;
				this.locations = new int[ other.locations.length+1 ];
				System.arraycopy( other.locations, 0, this.locations, 0, other.locations.length );
				this.locations[ this.locations.length-1 ] = column;
			}
			@Override
			public boolean isCandidateThreatFree( int rowIndex, int columnIndex ) {
				this.app.cancelIfAppropriate();
				boolean rv = super.isCandidateThreatFree( rowIndex, columnIndex );
				this.app.handleIsCandidateThreatFree( rv, rowIndex, columnIndex, this.locations );
				return rv;
			}
			public ImmutableQueenLocations createNext( int column ) {
				this.app.cancelIfAppropriate();
				// The app is told of the placement in row getRowCount(), with the parent's
				// locations, before the child is built.
				this.app.handleSetColumnOfQueenInRow( this.locations.length, column, this.locations );
				return new VizImmutableQueenLocations( this, column );
			}
			public int getColumnOfQueenInRow( int rowIndex ) {
				return this.locations[ rowIndex ];
			}
			public int getRowCount() {
				return this.locations.length;
			}
			public int getBoardSize() {
				return this.boardSize;
			}
			public boolean isNextRowThreatFree(int columnIndex) {
				int nextRowIndex = getRowCount();
				return this.isCandidateThreatFree(nextRowIndex, columnIndex);
			}
		}
		return new VizImmutableQueenLocations(app, 8);
	}

	public static MutableQueenLocations createVizMutableQueenLocations(NQueensVizApp app) {
		class VizMutableQueenLocations extends AbstractQueenLocations implements MutableQueenLocations {
			private final NQueensVizApp app;
			private final int[] locations;
			public VizMutableQueenLocations(NQueensVizApp app) {
				this.app = app;
				// The array length is also the board size, so this board is always 8 by 8.
				this.locations = new int[ 8 ];
			}
			public int getColumnOfQueenInRow( int rowIndex ) {
				return this.locations[ rowIndex ];
			}
			@Override
			public int getBoardSize() {
				return this.locations.length;
			}
			@Override
			public boolean isCandidateThreatFree( int rowIndex, int columnIndex ) {
				this.app.cancelIfAppropriate();
				boolean rv = super.isCandidateThreatFree( rowIndex, columnIndex );
				this.app.handleIsCandidateThreatFree( rv, rowIndex, columnIndex, this.locations );
				return rv;
			}
			@Override
			public void setColumnOfQueenInRow( int rowIndex, int columnIndex ) {
				this.app.cancelIfAppropriate();
				// The app is notified before the write, so it receives the locations as they were
				// before this placement.
				this.app.handleSetColumnOfQueenInRow( rowIndex, columnIndex, this.locations );
				this.locations[ rowIndex ] = columnIndex;
			}
		}
		return new VizMutableQueenLocations(app);
	}
}
