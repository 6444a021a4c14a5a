package nqueens.core;

public abstract class AbstractQueenLocations {
	public abstract int getBoardSize();

	public abstract int getColumnOfQueenInRow(int row);

	/**
	 * The rows that toString draws: every row of the board, unless a subclass knows fewer are placed.
	 */
	public int getRowCount() {
		return getBoardSize();
	}

	/**
	 * Only rows 0..row-1 are looked at, since later rows may hold stale columns.
	 */
	public boolean isCandidateThreatFree(int row, int column) {
		for( int otherRow = 0; otherRow < row; otherRow++ ) {
			int otherColumn = getColumnOfQueenInRow(otherRow);
			int rowDistance = row - otherRow;
			if( otherColumn == column || otherColumn == column - rowDistance || otherColumn == column + rowDistance ) {
				return false;
			} else {
				//pass
			}
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for( int row = 0; row < getRowCount(); row++ ) {
			for( int column = 0; column < getBoardSize(); column++ ) {
				if( getColumnOfQueenInRow(row) == column ) {
					sb.append('Q');
				} else {
					sb.append('.');
				}
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
