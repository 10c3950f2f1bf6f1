/*
 * Static aliases of constraintlayout's styleable entries. Variant is the attribute array to pass
 * when reading styled attributes of that element, and every other field is a position into a
 * TypedArray read for Variant or KeyAttribute. All values are copied from the library's R when the
 * class initialises.
 */
package unnamed;

/**
 * Holds constraintlayout's attribute array of &lt;Variant&gt; and the indices into the arrays of
 * &lt;Variant&gt; and &lt;KeyAttribute&gt;, as that library's R has them.
 */
public abstract class AttrIds {
    /**
     * Each KeyAttribute_* value is an index into the TypedArray obtained for the KeyAttribute
     * styleable. These fields are not final, so an assignment anywhere would change the index that
     * every reader uses.
     */
    public static int KeyAttribute_android_alpha = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_alpha;
    public static int KeyAttribute_android_elevation = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_elevation;
    public static int KeyAttribute_android_rotation = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_rotation;
    public static int KeyAttribute_android_rotationX = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_rotationX;
    public static int KeyAttribute_android_rotationY = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_rotationY;
    public static int KeyAttribute_android_scaleX = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_scaleX;
    public static int KeyAttribute_android_scaleY = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_scaleY;
    public static int KeyAttribute_android_transformPivotX = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_transformPivotX;
    public static int KeyAttribute_android_transformPivotY = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_transformPivotY;
    public static int KeyAttribute_android_translationX = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_translationX;
    public static int KeyAttribute_android_translationY = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_translationY;
    public static int KeyAttribute_android_translationZ = androidx.constraintlayout.widget.R.styleable.KeyAttribute_android_translationZ;
    /**
     * curveFit, framePosition, motionProgress, motionTarget, transitionEasing and
     * transitionPathRotate are the library's own attributes rather than android: ones, but they
     * are indexed the same way.
     */
    public static int KeyAttribute_curveFit = androidx.constraintlayout.widget.R.styleable.KeyAttribute_curveFit;
    public static int KeyAttribute_framePosition = androidx.constraintlayout.widget.R.styleable.KeyAttribute_framePosition;
    public static int KeyAttribute_motionProgress = androidx.constraintlayout.widget.R.styleable.KeyAttribute_motionProgress;
    public static int KeyAttribute_motionTarget = androidx.constraintlayout.widget.R.styleable.KeyAttribute_motionTarget;
    public static int KeyAttribute_transitionEasing = androidx.constraintlayout.widget.R.styleable.KeyAttribute_transitionEasing;
    public static int KeyAttribute_transitionPathRotate = androidx.constraintlayout.widget.R.styleable.KeyAttribute_transitionPathRotate;
    /**
     * The only array here: the attribute ids to request when reading a Variant element. The
     * Variant_* indices below refer to positions in the TypedArray read with it.
     */
    public static int[] Variant = androidx.constraintlayout.widget.R.styleable.Variant;
    public static int Variant_constraints = androidx.constraintlayout.widget.R.styleable.Variant_constraints;
    /**
     * The four region_* indices give the height and width bounds of a Variant's region. A
     * TypedArray read with Variant holds their values at these positions.
     */
    public static int Variant_region_heightLessThan = androidx.constraintlayout.widget.R.styleable.Variant_region_heightLessThan;
    public static int Variant_region_heightMoreThan = androidx.constraintlayout.widget.R.styleable.Variant_region_heightMoreThan;
    public static int Variant_region_widthLessThan = androidx.constraintlayout.widget.R.styleable.Variant_region_widthLessThan;
    public static int Variant_region_widthMoreThan = androidx.constraintlayout.widget.R.styleable.Variant_region_widthMoreThan;
}
