package unnamed;

/**
 * Worker thread made by KindedThreadFactory for kind 0; runs at background priority.
 */
public final class PoolThread extends Thread {
	public PoolThread(Runnable runnable) {
		super(runnable, "pool");
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		super.run();
	}
}
