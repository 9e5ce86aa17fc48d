/*
 * Holds four maps of serializers, deserializers, converters and validators, either empty or copied
 * from a builder.
 */
package unnamed;

import java.util.HashMap;

public final class TypeRegistry2 {
   public final HashMap serializers;
   public final HashMap deserializers;
   public final HashMap converters;
   public final HashMap validators;

   public TypeRegistry2(TypeRegistryBuilder builder) {
      // Shallow copies: entries are shared, but later puts on the builder's maps do not reach this
      // registry.
      this.serializers = new HashMap(builder.serializers);
      this.deserializers = new HashMap(builder.deserializers);
      this.converters = new HashMap(builder.converters);
      this.validators = new HashMap(builder.validators);
   }

   public TypeRegistry2() {
      this.serializers = new HashMap();
      this.deserializers = new HashMap();
      this.converters = new HashMap();
      this.validators = new HashMap();
   }
}
