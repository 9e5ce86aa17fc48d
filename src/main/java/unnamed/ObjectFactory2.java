/*
 * Supplier singleton whose invoke creates a new FactoryProduct on each call; arity 0 is passed to
 * LambdaBase.
 */
package unnamed;

public final class ObjectFactory2 extends LambdaBase implements Supplier {
	public ObjectFactory2(int arity) {
		super(arity);
	}

	public static final ObjectFactory2 INSTANCE = new ObjectFactory2(0);

	@Override
	public final Object invoke(){ return new FactoryProduct(); }
}
