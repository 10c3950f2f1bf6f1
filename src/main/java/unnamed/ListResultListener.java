/*
 * Callback that receives lists of items added to or removed from a result.
 */
package unnamed;

import java.util.ArrayList;

public interface ListResultListener {
  void onItemsAdded(ArrayList addedItems);

  void onItemsRemoved(ArrayList removedItems);
}
