/*
 * Queen placements changed in place, one row's column at a time.
 */
package nqueens.core;

public interface MutableQueenLocations {
	int getBoardSize();

	int getColumnOfQueenInRow(int row);

	boolean isCandidateThreatFree(int row, int column);

	void setColumnOfQueenInRow(int row, int column);
}
