package unnamed;

public abstract class CurrentSchedulerHolder {
	
	public static final ThreadLocal<LoopScheduler> key = new ThreadLocal();
	
	/**
	 * Creates one scheduler per thread on first use, bound to that thread. Later calls on the same
	 * thread return it.
	 */
	public static LoopScheduler current() {
		final ThreadLocal<LoopScheduler> local = CurrentSchedulerHolder.key;
		LoopScheduler value;
		if ((value = local.get()) == null) {
			value =  new BlockingLoopScheduler(Thread.currentThread());
			local.set(value);
		}
		return value;
	}

}
