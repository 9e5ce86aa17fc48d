/*
 * Holds a name, a reflected Field and its JsonAdapter, all fixed at construction.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectedField {
   public final JsonAdapter accessor;
   public final Field field;
   public final String name;

   public ReflectedField(String name, Field field, JsonAdapter accessor) {
      this.name = name;
      this.field = field;
      this.accessor = accessor;
   }
}
