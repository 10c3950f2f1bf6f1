package unnamed;

/**
 * Base class for defining data-bound observers.
 */
public abstract class CollectionObserver {

	/**
	 * Event that will be called when a range of items has changed.
	 *
	 * @param startPosition The starting point where the change has occurred.
	 * @param itemCount     The number of items that have changed.
	 * @param payload       The payload tag for the items that have changed.
	 */
	public abstract void onChanged(int startPosition, int itemCount, Object payload);

	/**
	 * @param positionStart The position of the first affected item.
	 * @param itemCount     The number of affected items.
	 */
	public abstract void onMoved(int positionStart, int itemCount);

	/**
	 * @param positionStart The position of the first affected item.
	 * @param itemCount     The number of affected items.
	 */
	public abstract void onRemoved(int positionStart, int itemCount);

	/**
	 * Unlike the other callbacks, this one has no position or count, so it cannot say which items
	 * changed.
	 */
	public abstract void onInvalidated();
}
