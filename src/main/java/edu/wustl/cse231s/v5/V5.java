package edu.wustl.cse231s.v5;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import edu.wustl.cse231s.IntendedForStaticAccessOnlyError;

public class V5 {
	@FunctionalInterface
	public interface FinishBody {
		void run() throws InterruptedException, ExecutionException;
	}

	@FunctionalInterface
	public interface ForasyncBody<T> {
		void apply(T item) throws InterruptedException, ExecutionException;
	}

	/**
	 * Counts the tasks that belong to one finish and keeps the first failure among them.
	 */
	private static final class FinishScope {
		private int taskCount = 0;
		private Throwable failure = null;

		private synchronized void taskStarted() {
			this.taskCount++;
		}

		private synchronized void taskEnded(Throwable failure) {
			if( this.failure == null ) {
				this.failure = failure;
			} else {
				//pass
			}
			this.taskCount--;
			this.notifyAll();
		}

		private synchronized void awaitTasks() throws InterruptedException, ExecutionException {
			while( this.taskCount > 0 ) {
				this.wait();
			}
			if( this.failure != null ) {
				throw new ExecutionException(this.failure);
			} else {
				//pass
			}
		}
	}

	private static final ExecutorService executorService = Executors.newWorkStealingPool();
	private static final ThreadLocal<FinishScope> currentFinishScope = new ThreadLocal<>();

	private V5() {
		throw new IntendedForStaticAccessOnlyError();
	}

	/**
	 * Runs body on this thread, then waits for every task spawned inside it, however deeply nested.
	 */
	public static void finish(FinishBody body) throws InterruptedException, ExecutionException {
		FinishScope outerFinishScope = currentFinishScope.get();
		FinishScope finishScope = new FinishScope();
		currentFinishScope.set(finishScope);
		try {
			body.run();
		} finally {
			currentFinishScope.set(outerFinishScope);
		}
		finishScope.awaitTasks();
	}

	/**
	 * Spawns one task per item and returns without waiting; the tasks belong to the enclosing finish.
	 */
	public static <T> void forasync(Iterable<T> items, ForasyncBody<T> body) {
		FinishScope finishScope = currentFinishScope.get();
		for( T item : items ) {
			finishScope.taskStarted();
			executorService.execute(() -> {
				currentFinishScope.set(finishScope);
				Throwable failure = null;
				try {
					body.apply(item);
				} catch( Throwable throwable ) {
					failure = throwable;
				} finally {
					currentFinishScope.remove();
				}
				finishScope.taskEnded(failure);
			});
		}
	}
}
