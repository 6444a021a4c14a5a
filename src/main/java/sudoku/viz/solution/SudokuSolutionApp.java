/*
 * Draws the puzzle that the search most recently reported through handleCreateNextPuzzle and
 * counts every report. Fields are volatile or atomic because reports may arrive from several
 * threads while paintComponent reads them on Swing's thread. main opens the window and builds the
 * puzzle from args[0]. It solves the puzzle with the fewest-options-first search, then shows the
 * solution or a no-solution message, with the count.
 */
package sudoku.viz.solution;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import sudoku.core.ImmutableSudokuPuzzle;
import sudoku.instructor.InstructorSudokuTestUtils;

/**
 * Shows the 9x9 grid of the latest puzzle created by the search, and at the end its solution.
 */
public class SudokuSolutionApp extends JPanel {
	private static final int CELL_SIZE = 50;

	/**
	 * Atomic because several threads increment it at once.
	 */
	private final AtomicInteger createdPuzzleCount = new AtomicInteger();
	/**
	 * Empty at first, so the first paint draws only grid lines.
	 */
	private volatile String shownPuzzle = "";
	private volatile String message = "solving...";

	public SudokuSolutionApp() {
		this.setPreferredSize(new Dimension(9 * CELL_SIZE, 9 * CELL_SIZE + 30));
	}

	/**
	 * Called from several pool threads at once; repaint leaves the drawing to Swing's thread.
	 */
	public void handleCreateNextPuzzle(ImmutableSudokuPuzzle puzzle) {
		this.createdPuzzleCount.incrementAndGet();
		// With concurrent calls, the board shown is whichever write landed last.
		this.shownPuzzle = puzzle.toString();
		this.repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Read once, so a single paint uses one string even if a report replaces it mid-paint.
		String puzzle = this.shownPuzzle;
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, CELL_SIZE / 2));
		for( int index = 0; index < puzzle.length(); index++ ) {
			char c = puzzle.charAt(index);
			if( c == '.' ) {
				//pass
			} else {
				// The index maps to column index % 9 and row index / 9; index 10 is drawn at x 66
				// with its baseline at y 83.
				g.drawString(String.valueOf(c), (index % 9) * CELL_SIZE + CELL_SIZE / 3, (index / 9) * CELL_SIZE + CELL_SIZE * 2 / 3);
			}
		}
		// Ten lines close nine cells; every third line is black to mark the 3x3 boxes.
		for( int line = 0; line <= 9; line++ ) {
			if( line % 3 == 0 ) {
				g.setColor(Color.BLACK);
			} else {
				g.setColor(Color.LIGHT_GRAY);
			}
			g.drawLine(line * CELL_SIZE, 0, line * CELL_SIZE, 9 * CELL_SIZE);
			g.drawLine(0, line * CELL_SIZE, 9 * CELL_SIZE, line * CELL_SIZE);
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
		g.drawString(this.message, 10, 9 * CELL_SIZE + 20);
	}

	/**
	 * args[0]: the givens, 81 characters in row-major order, '.' for an empty square.
	 */
	public static void main(String[] args) throws InterruptedException, ExecutionException, InvocationTargetException {
		SudokuSolutionApp app = new SudokuSolutionApp();
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame("Sudoku");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(app);
			frame.pack();
			frame.setVisible(true);
		});
		ImmutableSudokuPuzzle puzzle = InstructorSudokuTestUtils.createPuzzle(args[0], app);
		// Shows the givens until a handleCreateNextPuzzle call replaces them.
		app.shownPuzzle = puzzle.toString();
		ImmutableSudokuPuzzle solution = InstructorSudokuTestUtils.solve(puzzle, InstructorSudokuTestUtils.createFewestOptionsFirstSearch());
		// Read after solve returns, so it counts every report made during the search.
		String createdPuzzles = app.createdPuzzleCount.get() + " puzzles created";
		if( solution != null ) {
			app.shownPuzzle = solution.toString();
			app.message = "solved, " + createdPuzzles;
			System.out.println(solution);
		} else {
			app.message = "no solution, " + createdPuzzles;
			System.out.println("no solution");
		}
		// One repaint after both fields are set, so the final picture has the board and the
		// message together.
		app.repaint();
		System.out.println(createdPuzzles);
	}
}
