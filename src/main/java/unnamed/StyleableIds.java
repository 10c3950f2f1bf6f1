/*
 * Re-exposes appcompat and material R.styleable entries so code can read those widgets' attributes
 * without importing either library's R class. AppCompatTextView comes as an array plus one index.
 * The TextInputLayout entries are indices only, so they must be used with a TypedArray obtained
 * from material's TextInputLayout array.
 */
package unnamed;

/**
 * Holds attribute arrays and indices of library views, as the libraries' R have them: appcompat's
 * AppCompatTextView and material's TextInputLayout.
 */
public abstract class StyleableIds {
    public static int[] AppCompatTextView = androidx.appcompat.R.styleable.AppCompatTextView;
    public static int AppCompatTextView_emojiCompatEnabled = androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled;
    /**
     * The prefix and start-icon indices all point into one array, so they read from the same
     * TypedArray.
     */
    public static int TextInputLayout_prefixText = com.google.android.material.R.styleable.TextInputLayout_prefixText;
    public static int TextInputLayout_prefixTextAppearance = com.google.android.material.R.styleable.TextInputLayout_prefixTextAppearance;
    public static int TextInputLayout_prefixTextColor = com.google.android.material.R.styleable.TextInputLayout_prefixTextColor;
    public static int TextInputLayout_startIconCheckable = com.google.android.material.R.styleable.TextInputLayout_startIconCheckable;
    public static int TextInputLayout_startIconContentDescription = com.google.android.material.R.styleable.TextInputLayout_startIconContentDescription;
    public static int TextInputLayout_startIconDrawable = com.google.android.material.R.styleable.TextInputLayout_startIconDrawable;
    public static int TextInputLayout_startIconMinSize = com.google.android.material.R.styleable.TextInputLayout_startIconMinSize;
    public static int TextInputLayout_startIconScaleType = com.google.android.material.R.styleable.TextInputLayout_startIconScaleType;
    public static int TextInputLayout_startIconTint = com.google.android.material.R.styleable.TextInputLayout_startIconTint;
    /**
     * Holds an int enum value, which TintModes.fromValue can turn into a PorterDuff.Mode.
     */
    public static int TextInputLayout_startIconTintMode = com.google.android.material.R.styleable.TextInputLayout_startIconTintMode;
}
