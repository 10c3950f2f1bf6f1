/*
 * Abstract list base joining AbstractList2 with the RandomAccess marker and ListContract; it adds
 * no members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractList2 implements RandomAccess, ListContract {
}
