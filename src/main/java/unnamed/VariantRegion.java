/*
 * Reads one size region from the Variant XML attributes and tests view sizes against it. Each
 * bound left as NaN counts as unset, and matchesRegion checks only the bounds that are set.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

public final class VariantRegion {
  public float widthLessThan = Float.NaN;
  public float heightLessThan = Float.NaN;
  public float widthMoreThan = Float.NaN;
  public float heightMoreThan = Float.NaN;
  /**
   * Stays -1 when no constraints resource is given.
   */
  public int constraintsId = -1;

  public VariantRegion(Context context, XmlResourceParser parser) {
    TypedArray styledAttributtes =
        context.obtainStyledAttributes(Xml.asAttributeSet(parser), AttrIds.Variant);
    int n = styledAttributtes.getIndexCount();
    // Only attributes present in the XML are visited; getDimension returns pixel values, and any
    // other attribute is logged and skipped.
    for (int i = 0; i < n; ++i) {
      int attr = styledAttributtes.getIndex(i);
      if (attr == AttrIds.Variant_constraints) {
        constraintsId = styledAttributtes.getResourceId(attr, constraintsId);
        String resourceType = context.getResources().getResourceTypeName(constraintsId);
        String value = context.getResources().getResourceName(constraintsId);
        if ("layout".equals(resourceType)) {}
      } else if (attr == AttrIds.Variant_region_heightLessThan) {
        heightLessThan = styledAttributtes.getDimension(attr, heightLessThan);
      } else if (attr == AttrIds.Variant_region_heightMoreThan) {
        heightMoreThan = styledAttributtes.getDimension(attr, heightMoreThan);
      } else if (attr == AttrIds.Variant_region_widthLessThan) {
        widthLessThan = styledAttributtes.getDimension(attr, widthLessThan);
      } else if (attr == AttrIds.Variant_region_widthMoreThan) {
        widthMoreThan = styledAttributtes.getDimension(attr, widthMoreThan);
      } else {
        Log.v("ConstraintLayoutStates", "Unknown tag");
      }
    }
    // Recycled once every attribute has been read; the array must not be used afterwards.
    styledAttributtes.recycle();
  }

  /**
   * Bounds are inclusive, so widthMoreThan=600 accepts w=600 but rejects 599; a region with every
   * bound NaN matches any size.
   */
  public final boolean matchesRegion(float w, float h) {
    if (!Float.isNaN(widthMoreThan) && w < widthMoreThan) {
      return false;
    }
    if (!Float.isNaN(heightMoreThan) && h < heightMoreThan) {
      return false;
    }
    if (!Float.isNaN(widthLessThan) && w > widthLessThan) {
      return false;
    }
    if (!Float.isNaN(heightLessThan) && h > heightLessThan) {
      return false;
    }
    return true;
  }
}
