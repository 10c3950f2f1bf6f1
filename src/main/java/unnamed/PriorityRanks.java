package unnamed;

/**
 * The rank PriorityFutureTask sorts ExecutorTask priorities by: a higher priority ranks higher.
 */
public abstract class PriorityRanks {
    public static int rank(int priority) {
        return priority;
    }
}
