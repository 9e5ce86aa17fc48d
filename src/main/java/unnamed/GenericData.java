/*
 * Presents an object as a String-keyed map that combines the class's declared fields with a
 * fallback map for all other keys. Names that classInfo resolves to a field are read and written
 * through that field. Any other name goes to data, lowercased with Locale.US when the class info
 * was built to ignore case. Equality and hashing combine AbstractMap's entry-based results with
 * classInfo identity. copy clones the object, copies its fields with DataCloner, and replaces the
 * fallback map with a cloned value.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class GenericData extends AbstractMap<String, Object> implements Cloneable {
    /**
     * Describes the concrete subclass's fields and whether key lookups ignore case; both equals
     * and hashCode use it.
     */
    public final DataClassInfo classInfo;
    /**
     * Holds entries whose names match no field. copy assigns it DataCloner.cloneValue of the
     * original map instead of keeping the reference that super.clone copied.
     */
    public Map<String, Object> data;

    public GenericData() {
        // An empty flag set leaves IGNORE_CASE off, so keys are matched exactly as given.
        this(EnumSet.noneOf(GenericDataFlag.class));
    }

    public GenericData(EnumSet<GenericDataFlag> enumSet) {
        this.data = MapUtils.newMap();
        this.classInfo = DataClassInfo.forClass(getClass(), enumSet.contains(GenericDataFlag.IGNORE_CASE));
    }

    @Override // java.util.AbstractMap
    public Object clone() {
        // clone goes through copy, so a subclass that overrides copy changes clone as well.
        return copy();
    }

    public GenericData copy() {
        try {
            // super.clone makes a field-by-field copy; copyFields then runs over the fields, and
            // finally data is replaced so the two objects do not share the same map reference.
            GenericData genericData = (GenericData) super.clone();
            DataCloner.copyFields(this, genericData);
            genericData.data = (Map) DataCloner.cloneValue(this.data);
            return genericData;
        } catch (CloneNotSupportedException e) {
            // If cloning is not supported, the exception is passed to ErrorReporter2 and null is
            // returned.
            ErrorReporter2.report(e);
            return null;
        }
    }

    /**
     * The value comes before the name here, the reverse of put. For a field, the old field value
     * is read before the new one is written and is then returned; otherwise the previous value
     * from data.put is returned.
     */
    public final Object putValue(Object value, String name) {
        DataClassInfo info = this.classInfo;
        DataFieldInfo fieldInfo = info.getField(name);
        if (fieldInfo != null) {
            Object previous = DataFieldInfo.readValue(fieldInfo.field, this);
            fieldInfo.setValue(this, value);
            return previous;
        }
        // With ignoreCase on, put("Name", v) stores the value under "name", so get("NAME") later
        // finds it.
        String key = info.ignoreCase ? name.toLowerCase(Locale.US) : name;
        return this.data.put(key, value);
    }

    /**
     * Does the same routing as putValue but never reads the old value; putAll uses this method.
     */
    public void set(Object value, String name) {
        DataClassInfo info = this.classInfo;
        DataFieldInfo fieldInfo = info.getField(name);
        if (fieldInfo != null) {
            fieldInfo.setValue(this, value);
            return;
        }
        String key = info.ignoreCase ? name.toLowerCase(Locale.US) : name;
        this.data.put(key, value);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        // A key that is not a String can never match, so the result is false.
        if (!(obj instanceof String)) {
            return false;
        }
        String str = (String) obj;
        DataClassInfo info = this.classInfo;
        // The key, lowercased if ignoreCase is on, is interned and then checked against
        // fieldsByName; only if no field matches is the fallback map consulted.
        String interned = (info.ignoreCase ? str.toLowerCase(Locale.US) : str).intern();
        if (info.fieldsByName.containsKey(interned)) {
            return true;
        }
        String key = info.ignoreCase ? str.toLowerCase(Locale.US) : str;
        return this.data.containsKey(key);
    }

    @Override // java.util.AbstractMap
    public final Set<Map.Entry<String, Object>> entrySet() {
        // A new DataEntrySet view is built on every call; AbstractMap's equals, hashCode and
        // toString all iterate this set.
        return new DataEntrySet(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof GenericData)) {
            return false;
        }
        GenericData genericData = (GenericData) obj;
        // Two instances with the same entries are still unequal when their classInfo objects
        // differ, because classInfo is compared by reference.
        return super.equals(genericData) && this.classInfo == genericData.classInfo;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        // A key that is not a String returns null, the same result as a missing key.
        if (!(obj instanceof String)) {
            return null;
        }
        String str = (String) obj;
        DataClassInfo info = this.classInfo;
        DataFieldInfo fieldInfo = info.getField(str);
        if (fieldInfo != null) {
            // A field takes priority over a data entry with the same name, so that entry can never
            // be read through get.
            return DataFieldInfo.readValue(fieldInfo.field, this);
        }
        if (info.ignoreCase) {
            str = str.toLowerCase(Locale.US);
        }
        return this.data.get(str);
    }

    @Override
    public int hashCode() {
        // The hash mixes AbstractMap's hash with classInfo, which matches the two parts that
        // equals checks.
        return Objects.hash(Integer.valueOf(super.hashCode()), this.classInfo);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(String str, Object obj) {
        // put passes its arguments to putValue in swapped order.
        return putValue(obj, str);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void putAll(Map<? extends String, ? extends Object> map) {
        // Each entry goes through set, so the same field-or-data routing applies and no old values
        // are read.
        for (Map.Entry<? extends String, ? extends Object> entry : map.entrySet()) {
            String str = (String) entry.getKey();
            set(entry.getValue(), str);
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        DataClassInfo info = this.classInfo;
        String key = (String) obj;
        // A name that maps to a field is passed to NonInstantiable.throwUnsupported instead of
        // being removed; null is returned only if that call returns.
        if (info.getField(key) != null) {
            NonInstantiable.throwUnsupported();
            return null;
        }
        if (info.ignoreCase) {
            key = key.toLowerCase(Locale.US);
        }
        return this.data.remove(key);
    }

    @Override // java.util.AbstractMap
    public String toString() {
        // The output begins with the class info's names, followed by AbstractMap's entry listing,
        // and is then closed with a brace.
        return StringBuilders.appendToString(new StringBuilder("GenericData{classInfo=").append(this.classInfo.names).append(", "), super.toString(), "}");
    }
}
