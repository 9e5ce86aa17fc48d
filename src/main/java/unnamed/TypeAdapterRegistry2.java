/*
 * A registry of encoders keyed by class, kept in two maps. instanceAdapters holds the encoders
 * added through register; typeAdapters holds the built-in String, Boolean and Date adapters. The
 * constructor and register each remove the class from the other map, so a class sits in at most
 * one of them. Registering String, Boolean or Date therefore replaces the built-in adapter for it.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry2 implements HandlerRegistry {
    public static final UnsupportedTypeEncoder DEFAULT_SERIALIZER = new UnsupportedTypeEncoder();
    public static final StringAdapter2 STRING_ADAPTER = new StringAdapter2();
    public static final BooleanSerializer BOOLEAN_ADAPTER = new BooleanSerializer();
    public static final DateAdapter DATE_ADAPTER = new DateAdapter();


    public final HashMap instanceAdapters;
    public final HashMap typeAdapters;
    public final UnsupportedTypeEncoder serializer;

    public boolean serializeNulls;

    public TypeAdapterRegistry2() {
        instanceAdapters = new HashMap<>();
        typeAdapters = new HashMap<>();
        // Every registry starts with the same shared UnsupportedTypeEncoder as its fallback
        // serializer.
        serializer = DEFAULT_SERIALIZER;
        serializeNulls = false;

        typeAdapters.put(String.class, STRING_ADAPTER);
        // On a fresh map these removals change nothing, but they follow the same one-map-per-class
        // rule as register.
        instanceAdapters.remove(String.class);
        typeAdapters.put(Boolean.class, BOOLEAN_ADAPTER);
        instanceAdapters.remove(Boolean.class);
        typeAdapters.put(Date.class, DATE_ADAPTER);
        instanceAdapters.remove(Date.class);

    }


    @Override
    public final HandlerRegistry register(final Class<?> type, final Encoder adapter) {
        instanceAdapters.put(type, adapter);
        typeAdapters.remove(type);
        // Returns the same registry so registrations can be chained.
        return this;
    }
}
