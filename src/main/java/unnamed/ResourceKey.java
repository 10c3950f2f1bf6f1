package unnamed;

import android.content.res.Resources;

import androidx.core.util.ObjectsCompat;

/** Key of ColorStateListCache: a Resources with the theme it was read under (null for none). */
public final class ResourceKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourceKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) o;
        return resources.equals(other.resources) && ObjectsCompat.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(resources, theme);
    }
}
