/*
 * Mirrors the app's generated R.styleable entries under short owner names so view code can read
 * its XML attributes. Each int[] is the set passed to obtainStyledAttributes, and each int after
 * it is a position inside that same array, used with the TypedArray getters. An index is only
 * meaningful with the array of its own prefix.
 */
package unnamed;

/**
 * Holds the attribute arrays of the app's custom views (res/values/attrs.xml) and the index of
 * each attribute in its array, as aapt generates them.
 */
public abstract class Styleable {
    /**
     * CircleImageView reads its border flag, colour and width through the three indices below;
     * pair them with this array, never with another view's.
     */
    public static int[] CircleImageView = com.draravel.omnia.R.styleable.CircleImageView;
    public static int CircleImageView_border = com.draravel.omnia.R.styleable.CircleImageView_border;
    public static int CircleImageView_border_color = com.draravel.omnia.R.styleable.CircleImageView_border_color;
    public static int CircleImageView_border_width = com.draravel.omnia.R.styleable.CircleImageView_border_width;
    public static int[] ProgressView = com.draravel.omnia.R.styleable.ProgressView;
    /**
     * Has the same attribute name as SliderView_background_color, yet each is an index into its
     * own array, so the two are not interchangeable.
     */
    public static int ProgressView_background_color = com.draravel.omnia.R.styleable.ProgressView_background_color;
    public static int[] RoundImageView = com.draravel.omnia.R.styleable.RoundImageView;
    /**
     * The android_ prefix is aapt's naming for a framework attribute, here android:scaleType,
     * included in this view's own array; the index still points into RoundImageView.
     */
    public static int RoundImageView_android_scaleType = com.draravel.omnia.R.styleable.RoundImageView_android_scaleType;
    public static int RoundImageView_corner_radius = com.draravel.omnia.R.styleable.RoundImageView_corner_radius;
    public static int RoundImageView_left_bottom_corner = com.draravel.omnia.R.styleable.RoundImageView_left_bottom_corner;
    public static int RoundImageView_left_top_corner = com.draravel.omnia.R.styleable.RoundImageView_left_top_corner;
    public static int RoundImageView_right_bottom_corner = com.draravel.omnia.R.styleable.RoundImageView_right_bottom_corner;
    public static int RoundImageView_right_top_corner = com.draravel.omnia.R.styleable.RoundImageView_right_top_corner;
    public static int RoundImageView_with_in_card = com.draravel.omnia.R.styleable.RoundImageView_with_in_card;
    public static int[] SliderView = com.draravel.omnia.R.styleable.SliderView;
    public static int SliderView_background_color = com.draravel.omnia.R.styleable.SliderView_background_color;
    public static int SliderView_fill = com.draravel.omnia.R.styleable.SliderView_fill;
    public static int SliderView_max = com.draravel.omnia.R.styleable.SliderView_max;
    public static int SliderView_min = com.draravel.omnia.R.styleable.SliderView_min;
    public static int SliderView_value = com.draravel.omnia.R.styleable.SliderView_value;
    public static int[] SquareFrame = com.draravel.omnia.R.styleable.SquareFrame;
    /**
     * SquareImageView_measure_height has the same name, but each one is resolved against its own
     * view's array.
     */
    public static int SquareFrame_measure_height = com.draravel.omnia.R.styleable.SquareFrame_measure_height;
    public static int[] SquareImageView = com.draravel.omnia.R.styleable.SquareImageView;
    public static int SquareImageView_measure_height = com.draravel.omnia.R.styleable.SquareImageView_measure_height;
}
