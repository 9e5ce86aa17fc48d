/*
 * Singleton iw9 whose class initializer passes a nested qej/t6k structure built around aej to
 * p9j.a. Its a method never returns normally: a null value throws NullPointerException and any
 * other value throws ClassCastException.
 */
package unnamed;

public final class DescriptorSerializer implements iw9 {
   public static final DescriptorSerializer INSTANCE = new DescriptorSerializer();

   static {
      p9j.a(qej.a(
         aej.class,
         t6k.a(
            qej.a(
               aej.class,
               t6k.a(qej.a(aej.class, t6k.a(qej.a(aej.class, new m9j(1)), 2)), 3)
            ),
            4
         )
      ));
   }

   @Override
   public void a(Object value, Object context) {
      if (value == null) {
         jw9 encoderContext = (jw9)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
