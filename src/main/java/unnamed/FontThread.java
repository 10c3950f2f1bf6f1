/*
 * Runs its task on a thread named "fonts-androidx" whose priority, 10, is applied inside run,
 * because setThreadPriority changes only the calling thread.
 */
package unnamed;

public final class FontThread extends Thread {
	public final int priority;

	public FontThread(Runnable runnable) {
		super(runnable, "fonts-androidx");
		this.priority = 10;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(this.priority);
		super.run();
	}
}
