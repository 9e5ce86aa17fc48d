/*
 * Immutable description of a component: the types it provides, the dependencies it needs, an
 * instantiation kind, whether it is a collection type, its factory and its exports. The sets are
 * wrapped in unmodifiable views at construction. Static helpers start builders for a dependency or
 * build a descriptor around a fixed instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Describes a component: its provided interfaces, dependencies and factory.
 */
public final class ComponentDescriptor {

    public final String name;

    public final Set interfaces;

    public final Set dependencies;

    public final byte instantiation;

    public final boolean collectionType;

    public final ComponentFactory factory;

    public final Set exports;

    public ComponentDescriptor(String name, Set interfaces, Set dependencies, int instantiation, int type, ComponentFactory factory, Set exports) {
        this.name = name;
        // unmodifiableSet wraps rather than copies, so later changes to the caller's set still
        // show through this view.
        this.interfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.instantiation = (byte) instantiation;
        // Any nonzero type marks the component as a collection type.
        this.collectionType = type != 0;
        this.factory = factory;
        this.exports = Collections.unmodifiableSet(exports);
    }

    public static ComponentBuilder requiredDependency(QualifiedType qualified) {
        return new ComponentBuilder(qualified);
    }

    public static ComponentBuilder classDependency(Class clazz) {
        return new ComponentBuilder(clazz);
    }

    /** Creates a component that always provides the given instance. */
    public static ComponentDescriptor componentOf(Object object, Class clazz, Class... additional) {
        // The result provides clazz plus every additional interface, has no dependencies or
        // exports, uses instantiation 0 and type 0, and its InstanceFactory serves the given
        // object.
        HashSet provided = new HashSet();
        HashSet deps = new HashSet();
        HashSet events = new HashSet();
        provided.add(QualifiedType.of(clazz));
        for (Class iface : additional) {
            Checks.notNull(iface, "Null interface");
            provided.add(QualifiedType.of(iface));
        }
        InstanceFactory instanceFactory = new InstanceFactory(object);
        return new ComponentDescriptor(null, new HashSet(provided), new HashSet(deps), 0, 0, instanceFactory, events);
    }

    @Override
    public final String toString() {
        // Example output for one interface and no dependencies: Component<[X]>{0, type=0,
        // deps=[]}.
        return "Component<" + Arrays.toString(interfaces.toArray()) + ">{" + (int) instantiation + ", type="
                + (collectionType ? 1 : 0) + ", deps=" + Arrays.toString(dependencies.toArray()) + "}";
    }
}
