/*
 * Gives each thread its own event loop: current reads the thread-local and, on a thread's first
 * call, creates a blocking loop bound to that thread and stores it for its later calls.
 */
package unnamed;

public abstract class CurrentSchedulerHolder {
	
	public static final ThreadLocal<kotlinx.coroutines.EventLoop> key = new ThreadLocal();
	
	public static kotlinx.coroutines.EventLoop current() {
		final ThreadLocal<kotlinx.coroutines.EventLoop> local = CurrentSchedulerHolder.key;
		kotlinx.coroutines.EventLoop value;
		if ((value = local.get()) == null) {
			value =  new kotlinx.coroutines.BlockingEventLoop(Thread.currentThread());
			local.set(value);
		}
		return value;
	}

}
