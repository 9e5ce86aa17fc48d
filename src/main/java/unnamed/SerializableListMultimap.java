package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SerializableListMultimap extends ListValueMultimap {
   private static final long serialVersionUID = 0L;
   /**
    * Transient, so it is not serialized and readObject has to restore it.
    */
   public transient byte expectedValuesPerKey;

   public SerializableListMultimap() {
      super(SafeHashMap.withExpectedSize(12));
      byte expected = 3;
      Preconditions4.checkNonNegative(3, "expectedValuesPerKey");
      this.expectedValuesPerKey = expected;
   }

   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
      // Same per-key capacity hint as the constructor.
      this.expectedValuesPerKey = 3;
      int keyCount = stream.readInt();
      // Starts from an empty map before the stored keys are read back.
      this.setMap(SafeHashMap.create());

      for (int i = 0; i < keyCount; i++) {
         List values = this.get(stream.readObject());
         // Stream layout: key count, then for each key the key, its value count and its values.
         int valueCount = stream.readInt();

         for (int j = 0; j < valueCount; j++) {
            Object value = stream.readObject();
            ((MultimapValueList)values).add(value);
         }
      }
   }

   private void writeObject(ObjectOutputStream stream) throws IOException {
      stream.defaultWriteObject();
      MultimapSerialization.writeMultimap(this, stream);
   }

   @Override
   public final Collection createCollection() {
      // Each new key's list starts with capacity 3.
      return new ArrayList<>(this.expectedValuesPerKey);
   }
}
