/*
 * Single-method interface that turns one CornerSize into another.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

public interface Mapper {
    CornerSize map(CornerSize size);
}
