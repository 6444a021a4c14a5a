/*
 * Checks that finish waits for tasks spawned by other tasks, so two outer tasks with three inner
 * tasks each give six. It also checks that an exception thrown in a task leaves finish as the
 * cause of an ExecutionException.
 */
package edu.wustl.cse231s.v5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

public class V5Test {
	@Test
	public void finishWaitsForTasksSpawnedByTasks() throws Exception {
		AtomicInteger count = new AtomicInteger();
		V5.finish(() -> {
			V5.forasync(List.of(1, 2), (outer) -> {
				V5.forasync(List.of(1, 2, 3), (inner) -> {
					// The sleep keeps inner tasks running after their outer tasks end, so the
					// count of six shows that finish waited for them too.
					Thread.sleep(50);
					count.incrementAndGet();
				});
			});
		});
		assertEquals(6, count.get());
	}

	@Test
	public void taskFailureComesOutOfFinish() {
		IllegalStateException failure = new IllegalStateException();
		ExecutionException executionException = assertThrows(ExecutionException.class, () -> V5.finish(() -> {
			V5.forasync(List.of(1), (item) -> {
				throw failure;
			});
		}));
		assertSame(failure, executionException.getCause());
	}
}
