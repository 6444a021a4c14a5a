/*
 * Tests the queen helpers: the solution count on an 8x8 board, createNext reporting each placement
 * and leaving earlier locations untouched, and which squares count as threatened.
 */
package nqueens.instructor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import nqueens.core.ImmutableQueenLocations;
import nqueens.core.MutableQueenLocations;
import nqueens.viz.solution.NQueensVizApp;

public class InstructorNQueensTestUtilsTest {
	@Test
	public void countSolutionsOnEightByEight() {
		// 92 is the number of ways to place eight non-attacking queens on an 8x8 board.
		assertEquals(92, InstructorNQueensTestUtils.countSolutions(InstructorNQueensTestUtils.createVizMutableQueenLocations(new NQueensVizApp(0))));
	}

	@Test
	public void immutableCreateNextReportsAndLeavesTheOldOne() {
		List<String> placements = new ArrayList<>();
		// Records each placement as "row,column" instead of painting it.
		NQueensVizApp app = new NQueensVizApp(0) {
			@Override
			public void handleSetColumnOfQueenInRow(int row, int column, int[] locations) {
				placements.add(row + "," + column);
			}
		};
		ImmutableQueenLocations empty = InstructorNQueensTestUtils.createVizImmutableQueenLocations(app);
		ImmutableQueenLocations one = empty.createNext(2);
		ImmutableQueenLocations two = one.createNext(0);
		assertNotSame(one, two);
		assertEquals(0, empty.getRowCount());
		assertEquals(1, one.getRowCount());
		assertEquals(2, two.getRowCount());
		assertEquals(0, two.getColumnOfQueenInRow(1));
		assertEquals(List.of("0,2", "1,0"), placements);

		// Column 1 in row 2 is one step diagonal from the queen at row 1, column 0; the message
		// must contain the first two rows as drawn.
		IllegalArgumentException exception = assertThrows(IllegalArgumentException.class, () -> two.createNext(1));
		assertTrue(exception.getMessage().contains("..Q.....\nQ.......\n"), exception.getMessage());
	}

	@Test
	public void candidateThreatRules() {
		ImmutableQueenLocations queenInColumnThree = InstructorNQueensTestUtils.createVizImmutableQueenLocations(new NQueensVizApp(0)).createNext(3);
		// With a queen at row 0, column 3, row 1 is threatened in columns 3, 2 and 4 but not in 5.
		assertFalse(queenInColumnThree.isNextRowThreatFree(3));
		assertFalse(queenInColumnThree.isNextRowThreatFree(2));
		assertFalse(queenInColumnThree.isNextRowThreatFree(4));
		assertTrue(queenInColumnThree.isNextRowThreatFree(5));

		MutableQueenLocations mutable = InstructorNQueensTestUtils.createVizMutableQueenLocations(new NQueensVizApp(0));
		mutable.setColumnOfQueenInRow(5, 3);
		// Row 2 is checked only against rows 0 and 1, so the queen set in row 5 does not count.
		assertTrue(mutable.isCandidateThreatFree(2, 3));
	}
}
