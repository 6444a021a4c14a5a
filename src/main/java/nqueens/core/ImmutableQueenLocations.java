/*
 * Unchanging queen placements; createNext(column) returns new locations holding one more row.
 */
package nqueens.core;

public interface ImmutableQueenLocations {
	int getBoardSize();

	int getRowCount();

	int getColumnOfQueenInRow(int row);

	boolean isCandidateThreatFree(int row, int column);

	boolean isNextRowThreatFree(int column);

	ImmutableQueenLocations createNext(int column);
}
