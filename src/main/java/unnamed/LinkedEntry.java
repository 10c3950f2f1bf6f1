/*
 * Map.Entry with a fixed key and value, plus mutable before and after links for chaining entries
 * in a doubly linked list. Equality needs another LinkedEntry with equal key and value, the hash
 * XORs the key and value hashes, and setValue always throws.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
   public LinkedEntry after;
   public LinkedEntry before;
   public final Object key;
   public final Object value;

   public LinkedEntry(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if (other == this) {
         return equal;
      } else if (!(other instanceof LinkedEntry)) {
         return false;
      } else {
         LinkedEntry entry = (LinkedEntry)other;
         // Key and value must be non-null, because equals is called on them directly.
         if (!this.key.equals(entry.key) || !this.value.equals(entry.value)) {
            equal = false;
         }

         return equal;
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      // Because this is an XOR, an entry whose key and value hash alike, for example the same
      // string used for both, hashes to 0.
      return this.key.hashCode() ^ this.value.hashCode();
   }

   @Override
   public final Object setValue(Object newValue) {
      throw new UnsupportedOperationException("An entry modification is not supported");
   }

   @Override
   public final String toString() {
      return this.key + "=" + this.value;
   }
}
