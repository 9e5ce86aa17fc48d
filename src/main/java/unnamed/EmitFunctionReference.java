/*
 * Callable reference to ValueCollector.emit with three arguments: the collector, the value and the
 * continuation.
 */
package unnamed;

public final class EmitFunctionReference extends BaseFunctionReference implements TriFunction {
   /**
    * One shared instance records arity 3, the owner class, the method name and its JVM signature.
    */
   public static final EmitFunctionReference emitter = new EmitFunctionReference(3, ValueCollector.class, "emit",
             "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

   @Override
   public final Object invoke(Object collector, Object value, Object continuation) {
      // Both casts throw if the first or third argument has the wrong type.
      return ((ValueCollector)collector).emit(value, (Continuation2)continuation);
   }

   public EmitFunctionReference(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
