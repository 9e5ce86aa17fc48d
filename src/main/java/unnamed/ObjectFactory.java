/*
 * A factory whose create method returns a new FactoryProduct on every call.
 */
package unnamed;

public final class ObjectFactory extends AbstractObjectFactory {
   @Override
   public final Object create() {
      return new FactoryProduct();
   }
}
