/*
 * Fans adapter change events out from the observer list inherited from
 * android.database.Observable, calling the matching onChanged or onItemRange method on each
 * registered observer.
 */
package unnamed;

import android.database.Observable;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Broadcasts change events to every registered observer. Each observer must be a
 * RecyclerView.AdapterDataObserver, or dispatch throws ClassCastException on the cast.
 */
public final class PreferenceObservable extends Observable {
    /**
     * True when at least one observer is registered.
     */
    public final boolean hasListeners() {
        return !this.mObservers.isEmpty();
    }

    public final void dispatchChanged() {
        // Walking from the last index down means an observer that unregisters itself inside its
        // callback does not cause any remaining observer to be skipped.
        for (int index = this.mObservers.size() - 1; index >= 0; index--) {
            ((RecyclerView.AdapterDataObserver) this.mObservers.get(index)).onChanged();
        }
    }

    public final void dispatchItemRangeChanged(int positionStart, int itemCount) {
        for (int index = this.mObservers.size() - 1; index >= 0; index--) {
            ((RecyclerView.AdapterDataObserver) this.mObservers.get(index)).onItemRangeChanged(positionStart, itemCount);
        }
    }

    /**
     * Passes the preference as the payload of the three-argument onItemRangeChanged.
     */
    public final void dispatchPreferenceChanged(int positionStart, int itemCount, Preference preference) {
        for (int index = this.mObservers.size() - 1; index >= 0; index--) {
            ((RecyclerView.AdapterDataObserver) this.mObservers.get(index)).onItemRangeChanged(positionStart, itemCount, preference);
        }
    }

    /**
     * Notifies that itemCount items starting at positionStart were removed.
     */
    public final void dispatchItemRangeRemoved(int positionStart, int itemCount) {
        for (int index = this.mObservers.size() - 1; index >= 0; index--) {
            ((RecyclerView.AdapterDataObserver) this.mObservers.get(index)).onItemRangeRemoved(positionStart, itemCount);
        }
    }
}
