/*
 * Holds only a static initializer that builds a Kotlin property reference for a myInstance getter
 * and then touches the reflection factory.
 */
package unnamed;

public final class AutoStartPermissionHelperHolder {
   static {
      new PropertyReference(KotlinReflection.classOf(AutoStartPermissionHelperHolder.class), "myInstance", "getMyInstance()Lcom/judemanutd/autostarter/AutoStartPermissionHelper;");
      KotlinReflection.factory.getClass();
   }
}
