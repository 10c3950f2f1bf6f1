/*
 * Wraps an ExecutorTask as a comparable FutureTask with a null result so a priority queue can
 * order jobs. Different priorities are ordered by PriorityRanks.rank, higher rank first; equal
 * priorities are ordered by ascending sequence.
 */
package unnamed;

import java.util.concurrent.FutureTask;

public final class PriorityFutureTask extends FutureTask implements Comparable {

	public final ExecutorTask job;

	public PriorityFutureTask(ExecutorTask job) {
		super(job, null);
		this.job = job;
	}

	@Override
	public int compareTo(Object another) {
		PriorityFutureTask task = (PriorityFutureTask) another;

		if (job.priority == task.job.priority) {
			return job.sequence - task.job.sequence;
		}

		// high priority first low sequence first
		return PriorityRanks.rank(task.job.priority) - PriorityRanks.rank(job.priority);
	}
}
