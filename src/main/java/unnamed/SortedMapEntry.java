/*
 * A mutable map entry belonging to a SortedArrayMap and ordered by its key's natural order. equals
 * and hashCode follow the java.util.Map.Entry rules: key and value are compared with null equal
 * only to null, and the hash is keyHash XOR valueHash. setValue asks the owner to ensure
 * mutability before replacing the value.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
   public final SortedArrayMap owner;
   public final Comparable key;
   public Object value;

   public SortedMapEntry(SortedArrayMap owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   @Override
   public final int compareTo(Object other) {
      // The argument is cast to SortedMapEntry, and the comparison is delegated to this key's
      // compareTo.
      return this.key.compareTo(((SortedMapEntry) other).key);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other != this) {
         boolean matches;
         // Any Map.Entry with an equal key and value matches, not only a SortedMapEntry.
         if (other instanceof Map.Entry) {
            Comparable key = this.key;
            Map.Entry entry = (Map.Entry) other;
            if (key == null) {
               matches = entry.getKey() == null;
            } else {
               matches = key.equals(entry.getKey());
            }

            if (matches) {
               Object value = this.value;
               entry = (Map.Entry) other;
               if (value == null) {
                  matches = entry.getValue() == null;
               } else {
                  matches = value.equals(entry.getValue());
               }

               if (matches) {
                  return result;
               }
            }
         }

         result = false;
      }

      return result;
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
      Comparable key = this.key;
      int valueHash = 0;
      int keyHash;
      if (key == null) {
         keyHash = 0;
      } else {
         keyHash = key.hashCode();
      }

      Object value = this.value;
      if (value != null) {
         valueHash = value.hashCode();
      }

      // A null key or value contributes 0, so an entry holding null and null hashes to 0.
      return keyHash ^ valueHash;
   }

   @Override
   public final Object setValue(Object newValue) {
      // The mutability check comes before the write, so if it throws, the old value stays in
      // place; on success the old value is returned.
      this.owner.ensureMutable();
      Object oldValue = this.value;
      this.value = newValue;
      return oldValue;
   }

   @Override
   public final String toString() {
      // Produces key=value, printing null for missing parts.
      return this.key + "=" + this.value;
   }
}
