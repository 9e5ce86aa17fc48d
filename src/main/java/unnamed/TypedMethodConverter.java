/*
 * MethodAdapter that converts JSON by reading a value for the method's first parameter type and
 * passing it to invokeMethod. bind must run before fromJson, because bind is what sets the
 * converter.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public final class TypedMethodConverter extends MethodAdapter {
  public final Type[] parameterTypes;
  public final Type declaredType;
  public final Set declaredSet;
  public final Set requiredSet;
  public ValueAdapter converter;

  public TypedMethodConverter(
      Type returnType,
      Set annotations,
      Object instance,
      Method method,
      int methodHash,
      boolean returnsJson,
      Type[] parameterTypes,
      Type declaredType,
      Set declaredSet,
      Set requiredSet) {
    super(returnType, annotations, instance, method, methodHash, 1, returnsJson);
    this.parameterTypes = parameterTypes;
    this.declaredType = declaredType;
    this.declaredSet = declaredSet;
    this.requiredSet = requiredSet;
  }

  @Override
  public final void bind(ReflectionContext reflectionContext, AdapterFactory factory) {
    super.bind(reflectionContext, factory);
    // parameterTypes needs at least one element, and only the first one is used to pick the
    // converter.
    Type type = this.parameterTypes[0];
    // Reuse the next adapter in the chain when the parameter matches the declared type and qualifiers.
    this.converter =
        TypeUtils.typesEqual(type, this.declaredType) && this.declaredSet.equals(this.requiredSet)
            ? reflectionContext.nextAdapter(factory, type, this.declaredSet)
            : reflectionContext.adapter(type, this.declaredSet, null);
  }

  @Override
  public final Object fromJson(JsonReader2 reader) throws InvocationTargetException {
    return this.invokeMethod(this.converter.fromJson(reader));
  }
}
