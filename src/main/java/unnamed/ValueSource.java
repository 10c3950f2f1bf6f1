package unnamed;

import android.view.ViewGroup;

/** A size an extended floating action button takes (MultiHolder): its bounds, paddings and layout params. */
public interface ValueSource {
    int width();

    int height();

    int paddingStart();

    int paddingEnd();

    ViewGroup.LayoutParams layoutParams();
}
