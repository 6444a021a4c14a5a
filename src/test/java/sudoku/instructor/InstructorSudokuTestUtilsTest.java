/*
 * Tests the sudoku helpers on one classic puzzle. Both search orders must reach the same solution,
 * and a square with no option gives null. It checks that createNext reports the new puzzle once,
 * and that the propagator removes values from peers without changing the sets it was given. A
 * duplicate given must be rejected.
 */
package sudoku.instructor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.junit.jupiter.api.Test;

import sudoku.core.ConstraintPropagator;
import sudoku.core.ImmutableSudokuPuzzle;
import sudoku.core.Square;
import sudoku.viz.solution.SudokuSolutionApp;

public class InstructorSudokuTestUtilsTest {
	/**
	 * Both strings are 81 characters in row-major order, '.' for an empty square.
	 */
	private static final String GIVENS = "53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79";
	private static final String SOLUTION = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";
	private static final String EMPTY = ".".repeat(81);

	@Test
	public void solveWithEachSearchOrder() throws Exception {
		ImmutableSudokuPuzzle puzzle = InstructorSudokuTestUtils.createPuzzle(GIVENS);
		assertEquals(SOLUTION, InstructorSudokuTestUtils.solve(puzzle, InstructorSudokuTestUtils.createRowMajorSearch()).toString());
		// The same puzzle is solved twice; both orders must give the one solution.
		assertEquals(SOLUTION, InstructorSudokuTestUtils.solve(puzzle, InstructorSudokuTestUtils.createFewestOptionsFirstSearch()).toString());
	}

	@Test
	public void solveGivesNullWhenASquareHasNoOption() throws Exception {
		// A9 sees 1 to 8 in its row and 9 in its column.
		ImmutableSudokuPuzzle puzzle = InstructorSudokuTestUtils.createPuzzle("12345678.........9" + EMPTY.substring(18));
		// null rather than an exception when no value fits a square.
		assertNull(InstructorSudokuTestUtils.solve(puzzle, InstructorSudokuTestUtils.createFewestOptionsFirstSearch()));
	}

	@Test
	public void createPuzzleReportsEachCreateNext() {
		List<String> reported = Collections.synchronizedList(new ArrayList<>());
		SudokuSolutionApp app = new SudokuSolutionApp() {
			@Override
			public void handleCreateNextPuzzle(ImmutableSudokuPuzzle puzzle) {
				reported.add(puzzle.toString());
			}
		};
		// A3 is index 2, so the 4 shows as the third character of the first row.
		ImmutableSudokuPuzzle next = InstructorSudokuTestUtils.createPuzzle(GIVENS, app).createNext(Square.A3, 4);
		assertEquals(List.of(next.toString()), reported);
		assertEquals("534.7....", next.toString().substring(0, 9));
	}

	@Test
	public void propagator() {
		ConstraintPropagator propagator = InstructorSudokuTestUtils.createNonPropagatingConstraintPropagator();
		Map<Square, SortedSet<Integer>> fromGivens = propagator.createOptionSetsFromGivens(GIVENS);
		// A given square keeps only its given value.
		assertEquals(List.of(5), List.copyOf(fromGivens.get(Square.A1)));
		// A1 holds 5 and shares row A with A3, so A3 loses 5.
		assertFalse(fromGivens.get(Square.A3).contains(5));

		Map<Square, SortedSet<Integer>> empty = propagator.createOptionSetsFromGivens(EMPTY);
		Map<Square, SortedSet<Integer>> next = propagator.createNextOptionSets(empty, Square.E5, 7);
		assertEquals(List.of(7), List.copyOf(next.get(Square.E5)));
		// F6 shares E5's box (rows D to F, columns 4 to 6), so 7 is removed. F7 shares no row,
		// column or box with E5, so it keeps 7.
		assertFalse(next.get(Square.F6).contains(7));
		assertTrue(next.get(Square.F7).contains(7));
		// The sets passed in keep all their values: E5 still has nine options and F6 still allows
		// 7.
		assertEquals(9, empty.get(Square.E5).size());
		assertTrue(empty.get(Square.F6).contains(7));

		// Two 5s in row A cannot both hold.
		assertThrows(IllegalArgumentException.class, () -> propagator.createOptionSetsFromGivens("55" + EMPTY.substring(2)));
	}
}
