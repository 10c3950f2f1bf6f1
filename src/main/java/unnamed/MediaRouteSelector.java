/*
 * Wraps a Bundle whose controlCategories string list defines a selector, reading that list lazily
 * and caching it in mControlCategories. Every accessor calls ensureCategoriesLoaded first, so the
 * list is never null afterward. Equality, hashing and the text form depend only on the categories.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
    public final Bundle mBundle;
    public List mControlCategories;
    /**
     * An empty bundle loads as an empty category list, so EMPTY.isEmpty() is true.
     */
    public static final MediaRouteSelector EMPTY =
            new MediaRouteSelector(new Bundle(), null);
    public MediaRouteSelector(Bundle bundle, ArrayList arrayList) {
        this.mBundle = bundle;
        // A non-null list passed here is used as is, and the bundle's own categories are never
        // read.
        this.mControlCategories = arrayList;
    }
    public static MediaRouteSelector fromBundle(Bundle bundle) {
        if (bundle != null) {
            return new MediaRouteSelector(bundle, null);
        }
        return null;
    }
    public final void ensureCategoriesLoaded() {
        if (this.mControlCategories == null) {
            ArrayList<String> arrayList = this.mBundle.getStringArrayList("controlCategories");
            this.mControlCategories = arrayList;
            // A missing or empty list is replaced by the shared empty list.
            if (arrayList == null || arrayList.isEmpty()) {
                this.mControlCategories = Collections.EMPTY_LIST;
            }
        }
    }
    public final ArrayList getControlCategories() {
        ensureCategoriesLoaded();
        // Returns a fresh copy, so callers cannot change the cached list.
        return new ArrayList(this.mControlCategories);
    }
    public final boolean isEmpty() {
        ensureCategoriesLoaded();
        return this.mControlCategories.isEmpty();
    }
    @Override
    public final boolean equals(Object object) {
        if (object instanceof MediaRouteSelector) {
            MediaRouteSelector other = (MediaRouteSelector) object;
            ensureCategoriesLoaded();
            other.ensureCategoriesLoaded();
            return this.mControlCategories.equals(other.mControlCategories);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        ensureCategoriesLoaded();
        return this.mControlCategories.hashCode();
    }
    @Override
    public final String toString() {
        return "MediaRouteSelector{ controlCategories=" + Arrays.toString(getControlCategories().toArray()) + " }";
    }
}
