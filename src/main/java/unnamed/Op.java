package unnamed;

import android.view.ViewGroup;

/** The size an extended floating action button takes in one of its states. */
public interface Op {
    int c();

    int d();

    int g();

    int i();

    ViewGroup.LayoutParams m();
}
