/*
 * An animatable float property that fades every direct child of a view group together and keeps
 * the last value in a view tag, so later reads return it.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class<Float> floatClass, String str) {
        super(floatClass, str);
    }

    @Override
    public final Float get(ViewGroup viewGroup) {
        Float f = (Float) viewGroup.getTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag);
        if (f != null) {
            return f;
        }
        // When this property has never set a value on the group, it reads as fully opaque, 1.0.
        return Float.valueOf(1.0f);
    }

    @Override
    public final void set(ViewGroup viewGroup, Float f) {
        ViewGroup viewGroup2 = viewGroup;
        Float f2 = f;
        float floatValue = f2.floatValue();
        // The tag is written before the loop, so get returns the new value even for a group with
        // zero children; children added later keep their own alpha.
        viewGroup2.setTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag, f2);
        int childCount = viewGroup2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup2.getChildAt(i).setAlpha(floatValue);
        }
    }

}
