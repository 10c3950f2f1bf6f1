/*
 * Static lookup table from KeyAttribute styleable attribute ids to small integer codes, filled
 * once when the class is loaded. The codes do not follow the order of the entries: pivot X and Y
 * get 19 and 20, scaleY gets 14, and codes 3 and 11 are not assigned. A lookup of an unmapped id
 * returns SparseIntArray's default of 0.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Declared abstract and holding only static state, so the table is used through the class and no
 * instance is made.
 */
public abstract class MotionKeyAttributes {
    public static final SparseIntArray keyAttributeMap;

    static {
        keyAttributeMap = new SparseIntArray();

        // SparseIntArray keeps its keys sorted; append is cheapest when keys arrive in increasing
        // order and falls back to a normal insert otherwise, so the result is the same whatever
        // the attribute ids are.
        keyAttributeMap.append(AttrIds.KeyAttribute_android_alpha, 1);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_elevation, 2);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_rotation, 4);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_rotationX, 5);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_rotationY, 6);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_transformPivotX, 19);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_transformPivotY, 20);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_scaleX, 7);
        keyAttributeMap.append(AttrIds.KeyAttribute_transitionPathRotate, 8);
        keyAttributeMap.append(AttrIds.KeyAttribute_transitionEasing, 9);
        keyAttributeMap.append(AttrIds.KeyAttribute_motionTarget, 10);
        keyAttributeMap.append(AttrIds.KeyAttribute_framePosition, 12);
        keyAttributeMap.append(AttrIds.KeyAttribute_curveFit, 13);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_scaleY, 14);

        keyAttributeMap.append(AttrIds.KeyAttribute_android_translationX, 15);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_translationY, 16);
        keyAttributeMap.append(AttrIds.KeyAttribute_android_translationZ, 17);

        keyAttributeMap.append(AttrIds.KeyAttribute_motionProgress, 18);
    }
}
