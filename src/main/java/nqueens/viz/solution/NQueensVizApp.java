/*
 * Draws the progress of a queen search that calls the handle methods from its own thread. Each
 * handler copies the filled prefix of the locations array and stores it with the highlighted
 * square under the panel's lock. It then asks for a repaint and may sleep, while paintComponent
 * reads the same fields under the same lock on Swing's thread. Closing the window sets a flag that
 * cancelIfAppropriate turns into a CancellationException, which main catches.
 */
package nqueens.viz.solution;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import nqueens.instructor.InstructorNQueensTestUtils;

/**
 * Shows the search on an 8x8 board: the queens placed so far, and the square being checked (green
 * when threat-free, red when threatened) or the queen being placed (yellow).
 */
public class NQueensVizApp extends JPanel {
	private static final int BOARD_SIZE = 8;
	private static final int CELL_SIZE = 60;

	private final int pauseInMilliseconds;
	/**
	 * Volatile because windowClosed writes it on Swing's thread while the search thread reads it
	 * in cancelIfAppropriate.
	 */
	private volatile boolean isCancelled = false;
	/**
	 * Entry r is the column of the queen in row r; starting empty means the first paint draws no
	 * queens.
	 */
	private int[] shownLocations = new int[0];
	/**
	 * -1 matches no cell, so no square is highlighted before the first step.
	 */
	private int candidateRow = -1;
	private int candidateColumn = -1;
	private Color candidateColor = null;
	private String message = "searching...";

	public NQueensVizApp(int pauseInMilliseconds) {
		this.pauseInMilliseconds = pauseInMilliseconds;
		this.setPreferredSize(new Dimension(BOARD_SIZE * CELL_SIZE, BOARD_SIZE * CELL_SIZE + 30));
	}

	public void cancelIfAppropriate() {
		if( this.isCancelled ) {
			throw new CancellationException();
		} else {
			//pass
		}
	}

	public void handleIsCandidateThreatFree(boolean isThreatFree, int row, int column, int[] locations) {
		Color color;
		if( isThreatFree ) {
			color = Color.GREEN;
		} else {
			color = Color.RED;
		}
		// Keeps only rows 0..row-1, the rows the candidate was checked against; for row 3 that is
		// three queens.
		show(Arrays.copyOf(locations, row), row, column, color);
	}

	public void handleSetColumnOfQueenInRow(int row, int column, int[] locations) {
		// Length row + 1 so the new queen is drawn too; if locations is shorter, copyOf pads with
		// 0 before row is overwritten.
		int[] placedLocations = Arrays.copyOf(locations, row + 1);
		placedLocations[row] = column;
		show(placedLocations, row, column, Color.YELLOW);
	}

	/**
	 * Called on the search thread with arrays that it owns; paints on Swing's thread.
	 */
	private void show(int[] locations, int row, int column, Color color) {
		// One lock for all four fields, so a paint never pairs a new board with an old highlight.
		synchronized (this) {
			this.shownLocations = locations;
			this.candidateRow = row;
			this.candidateColumn = column;
			this.candidateColor = color;
		}
		// Outside the lock, since repaint only schedules the paint on Swing's thread.
		this.repaint();
		if( this.pauseInMilliseconds > 0 ) {
			try {
				Thread.sleep(this.pauseInMilliseconds);
			} catch( InterruptedException interruptedException ) {
				// An interrupt ends the search the same way a closed window does, through the
				// exception that main catches.
				throw new CancellationException();
			}
		} else {
			//pass
		}
	}

	private synchronized void showMessage(String message) {
		this.message = message;
		this.repaint();
	}

	@Override
	protected synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);
		for( int row = 0; row < BOARD_SIZE; row++ ) {
			for( int column = 0; column < BOARD_SIZE; column++ ) {
				// The highlighted cell takes its step color in place of the checker shade.
				if( row == this.candidateRow && column == this.candidateColumn ) {
					g.setColor(this.candidateColor);
				} else if( (row + column) % 2 == 0 ) {
					g.setColor(Color.LIGHT_GRAY);
				} else {
					g.setColor(Color.GRAY);
				}
				g.fillRect(column * CELL_SIZE, row * CELL_SIZE, CELL_SIZE, CELL_SIZE);
			}
		}
		g.setColor(Color.BLACK);
		for( int row = 0; row < this.shownLocations.length; row++ ) {
			// The 10 and 20 inset each disc 10 pixels; a queen in column 2 of row 1 spans x
			// 130..170 and y 70..110.
			g.fillOval(this.shownLocations[row] * CELL_SIZE + 10, row * CELL_SIZE + 10, CELL_SIZE - 20, CELL_SIZE - 20);
		}
		// The baseline sits 20 pixels below the board, inside the 30 extra pixels of the preferred
		// height.
		g.drawString(this.message, 10, BOARD_SIZE * CELL_SIZE + 20);
	}

	/**
	 * args[0], optional: the pause per step in milliseconds.
	 */
	public static void main(String[] args) throws InterruptedException, InvocationTargetException {
		int pauseInMilliseconds = 0;
		if( args.length > 0 ) {
			pauseInMilliseconds = Integer.parseInt(args[0]);
		} else {
			//pass
		}
		NQueensVizApp app = new NQueensVizApp(pauseInMilliseconds);
		// invokeAndWait builds the frame before the search starts reporting steps.
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame("N-Queens");
			// Dispose rather than exit, so closing fires windowClosed and the search is cancelled.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					app.isCancelled = true;
				}
			});
			frame.add(app);
			frame.pack();
			frame.setVisible(true);
		});
		// A cancellation from a closed window ends main without printing a count.
		try {
			int count = InstructorNQueensTestUtils.countSolutions(InstructorNQueensTestUtils.createVizMutableQueenLocations(app));
			app.showMessage("solutions: " + count);
			System.out.println(count);
		} catch( CancellationException cancellationException ) {
			//pass
		}
	}
}
