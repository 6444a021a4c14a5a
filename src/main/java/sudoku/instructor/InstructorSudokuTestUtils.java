/*
 * Provides Sudoku pieces for tests and the visualizer: two strategies that pick the next unfilled
 * square, an option-set constraint propagator, a parallel backtracking solver and an array-backed
 * immutable puzzle. solve wraps solveKernel in V5.finish. At each level the given strategy picks a
 * square, and one V5.forasync task per option recurses on the puzzle from createNext. All tasks
 * share one MutableObject: a puzzle with no unfilled square is stored there, and calls that find
 * it set return at once.
 */
package sudoku.instructor;

import edu.wustl.cse231s.IntendedForStaticAccessOnlyError;
import edu.wustl.cse231s.v5.V5;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.mutable.MutableObject;

import sudoku.core.ConstraintPropagator;
import sudoku.core.ImmutableSudokuPuzzle;
import sudoku.core.Square;
import sudoku.core.SquareSearchAlgorithm;
import sudoku.core.SudokuPuzzle;
import sudoku.core.io.PuzzlesResourceUtils;
import sudoku.viz.solution.SudokuSolutionApp;

public class InstructorSudokuTestUtils {
	private static final List<Integer> ALL_OPTIONS = Collections.unmodifiableList(Arrays.asList(1,2,3,4,5,6,7,8,9));
	
	private InstructorSudokuTestUtils() {
		throw new IntendedForStaticAccessOnlyError();
	}

	public static SquareSearchAlgorithm createRowMajorSearch() {
		// Picks the first square in Square.values() order whose value is not determined, or null
		// when every square is filled.
		return new SquareSearchAlgorithm() {
			@Override
			public Square selectNextUnfilledSquare(SudokuPuzzle puzzle) {
				for( Square currentSquare : Square.values() ) {
					if( puzzle.isSquareValueDetermined( currentSquare ) ) {
						//pass
					} else {
						return currentSquare;
					}
				}
				return null;
			}
		};
	}

	public static SquareSearchAlgorithm createFewestOptionsFirstSearch() {
		return new SquareSearchAlgorithm() {
			@Override
			public Square selectNextUnfilledSquare(SudokuPuzzle puzzle) {
				// Keeps the undetermined square with the strictly smallest option count, so ties
				// go to the earliest square; with counts 3, 2, 2 the second square wins. A count
				// of 0 cannot be beaten, so it returns at once. Null means no undetermined square
				// remains.
				Square minOptionSquare = null;
				int minOptionCount = Integer.MAX_VALUE;
				for( Square currentSquare : Square.values() ) {
					if( puzzle.isSquareValueDetermined( currentSquare ) ) {
						//pass
					} else {
						Set<Integer> options = puzzle.getOptions( currentSquare );
						int optionCount = options.size();
						if( optionCount < minOptionCount ) {
							minOptionCount = optionCount;
							minOptionSquare = currentSquare;
							if( minOptionCount == 0 ) {
								return minOptionSquare;
							} else {
								//pass
							}
						} else {
							//pass
						}
					}
				}
				return minOptionSquare;
			}
		};
	}
	
	public static ConstraintPropagator createNonPropagatingConstraintPropagator() {
		return new ConstraintPropagator() {
			// Every square starts with options 1 to 9. Each nonzero given is then assigned in
			// Square.values() order, and assign may in turn prune peers.
			public Map<Square, SortedSet<Integer>> createOptionSetsFromGivens(String givens) {
				int[][] values = PuzzlesResourceUtils.parseGivens( givens );
				Map<Square, SortedSet<Integer>> optionSets = new EnumMap<>(Square.class);
				for( int row = 0; row < values.length; row++) {
					for( int column = 0; column < values[row].length; column++) {
						optionSets.put( Square.valueOf(row, column), allOptions() );
					}
				}
				for( Square square : Square.values() ) {
					int row = square.getRow();
					int col = square.getColumn();
					
					if( values[row][col] != 0 ) {
						assign(optionSets, square, values[row][col]);
					} else {
						//pass
					}
				}
				return optionSets;
			}
			
			public Map<Square, SortedSet<Integer>> createNextOptionSets(Map<Square, SortedSet<Integer>> otherOptionSets, Square square, int value) {
				// Works on a deep copy so the caller's map and its sets stay unchanged for other
				// search branches.
				Map<Square, SortedSet<Integer>> optionSets = deepCopyOf( otherOptionSets );
				assign(optionSets, square, value);
				return optionSets;
			}
			
			// Narrows the square to the single value by eliminating every other option. A value
			// not in the set throws IllegalArgumentException, and a set already holding only that
			// value is left alone.
			private void assign(Map<Square, SortedSet<Integer>> optionSets, Square square, int value) {
				Set<Integer> optionSet = optionSets.get( square );
				if( optionSet.contains( value ) ) {
					if( optionSet.size() > 1 ) {
						// Iterates a copy because eliminate removes from this same set while the
						// loop runs.
						Set<Integer> copy = copyOf( optionSet );
						for(int otherValue : copy) {
							if( otherValue == value ) {
								//pass
							} else {
								eliminate( optionSets, square, otherValue );
							}
						}
					} else {
						//pass
					}
				} else {
					throw new IllegalArgumentException();
				}
			}
			// When a removal leaves exactly one option, that option is removed from every peer,
			// which can cascade: {4,7} losing 7 becomes {4}, and 4 is then eliminated from all
			// peers. A value already absent ends the recursion.
			private void eliminate(Map<Square, SortedSet<Integer>> optionSets, Square square, int value) {
				Set<Integer> optionSet = optionSets.get( square );
				boolean wasRemoved = optionSet.remove( value );
				if( wasRemoved ) {
					if( optionSet.size() == 1 ) {
						int valueToEliminateFromPeers = optionSet.iterator().next();
						for( Square peer : square.getPeers() ) {
							eliminate( optionSets, peer, valueToEliminateFromPeers );
						}
					} else {
						//pass
					}
				} else {
					//pass
				}
			}
		    private SortedSet<Integer> allOptions() {
				return new TreeSet<Integer>(ALL_OPTIONS);
			}
		    
			private SortedSet<Integer> copyOf(Set<Integer> other) {
				return new TreeSet<Integer>(other);
			}
			private Map<Square, SortedSet<Integer>> deepCopyOf(Map<Square, SortedSet<Integer>> other) {
				Map<Square, SortedSet<Integer>> rv = new EnumMap<>(Square.class);
				for( Map.Entry<Square, SortedSet<Integer>> entry : other.entrySet() ) {
					rv.put( entry.getKey(), copyOf( entry.getValue() ) );
				}
				return rv;
			}

		};
	}

	private static void solveKernel(MutableObject<ImmutableSudokuPuzzle> solution, ImmutableSudokuPuzzle puzzle, SquareSearchAlgorithm squareSearchAlgorithm) throws InterruptedException, ExecutionException {
		if( solution.getValue() == null ) {
			Square square = squareSearchAlgorithm.selectNextUnfilledSquare(puzzle);
			// A null square means every square is determined, so this puzzle is stored as the
			// solution.
			if (square != null) {
				// Each option gets its own task over a new puzzle from createNext, so branches
				// share no board state.
				V5.forasync(puzzle.getOptions(square), (option) -> {
					ImmutableSudokuPuzzle nextPuzzle = puzzle.createNext(square, option);
					solveKernel(solution, nextPuzzle, squareSearchAlgorithm);
				});
			} else {
				solution.setValue(puzzle);
			}
		} else {
			//pass
		}
	}
	public static ImmutableSudokuPuzzle solve(ImmutableSudokuPuzzle puzzle, SquareSearchAlgorithm squareSearchAlgorithm) throws InterruptedException, ExecutionException {
		MutableObject<ImmutableSudokuPuzzle> solution = new MutableObject<>(null);
		// finish waits for all tasks spawned beneath it, so the read below sees the final value,
		// which stays null if no branch filled the board.
		V5.finish(() -> {
			solveKernel(solution, puzzle, squareSearchAlgorithm);
		});
		return solution.getValue();
	}

	public static ImmutableSudokuPuzzle createPuzzle(String givens) {
		System.err.println( "TODO: check stack trace InstructorSudokuTestUtils" );
		return createPuzzle( givens, null );
	}
	
	public static ImmutableSudokuPuzzle createPuzzle(String givens, SudokuSolutionApp app) {
		System.err.println( "TODO: check stack trace InstructorSudokuTestUtils" );
		class InstructorImmutableSudokuPuzzle implements ImmutableSudokuPuzzle {
			private final int[] values;
			public InstructorImmutableSudokuPuzzle(String givens) {
				// Cells are stored row-major at index row*9+column. '.' becomes 0 for empty, and
				// any other character becomes its digit value, so '5' gives 5.
				this.values = new int[81];
				int index = 0;
				for (char c : givens.toCharArray()) {
					int value;
					if (c == '.') {
						value = 0;
					} else {
						value = c - '0';
					}
					this.values[index] = value;
					index++;
				}
			}
	
			private InstructorImmutableSudokuPuzzle(InstructorImmutableSudokuPuzzle other, Square square, int value) {
				this.values = other.values.clone();
				int row = square.getRow();
				int column = square.getColumn();
				this.values [(row * 9) + column] = value;
			}
			
			@Override
			public ImmutableSudokuPuzzle createNext(Square square, int value) {
				ImmutableSudokuPuzzle result = new InstructorImmutableSudokuPuzzle(this, square, value);
				// The app is optional: createPuzzle(givens) passes null, and only a non-null app
				// is told of each new puzzle.
				if( app != null ) {
					app.handleCreateNextPuzzle( result );
				}
				return result;
			}
	
			@Override
			public SortedSet<Integer> getOptions(Square square) {
				// An empty cell's options are 1 to 9 minus its peers' values; removing a peer's 0
				// changes nothing. A filled cell reports only its own value.
				TreeSet<Integer> options = new TreeSet<>();
				int value = getValue(square);
				if (value == 0) {
					options.addAll(ALL_OPTIONS);
					for (Square peer : square.getPeers()) {
						options.remove(getValue(peer));
					}
				} else {
					options.add(value);
				}
				return options;
			}
			
			public int getValue(Square square) {
				int row = square.getRow();
				int column = square.getColumn();
				return this.values[(row * 9) + column];
			}
	
			@Override
			public String toString() {
				// Writes the 81 cells back in the same form the constructor reads, with '.' for 0.
				StringBuilder sb = new StringBuilder();
				for (int value : this.values) {
					if( value != 0 ) {
						sb.append(value);
					} else {
						sb.append('.');
					}
				}
				return sb.toString();
			}
			
		}
		return new InstructorImmutableSudokuPuzzle(givens);
	}

}
