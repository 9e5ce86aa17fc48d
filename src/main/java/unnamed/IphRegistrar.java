/*
 * An Encoder singleton. Its static initializer passes a nested five-level field descriptor, tagged
 * 1 through 5, to FieldDescriptors.build. Its encode never returns normally: a null value raises
 * NullPointerException through throw null, and any other value raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class IphRegistrar implements Encoder {
    public static final IphRegistrar INSTANCE = new IphRegistrar();

    static {
        // Nested field descriptor carrying the tags 1 to 5
        FieldDescriptors.build(
                PropertyMap.with(FieldProperty.class, PropertyTags.tag(
                        PropertyMap.with(FieldProperty.class, PropertyTags.tag(
                                PropertyMap.with(FieldProperty.class, PropertyTags.tag(
                                        PropertyMap.with(FieldProperty.class, PropertyTags.tag(
                                                PropertyMap.with(FieldProperty.class, new TagProperty(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext objEncContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
