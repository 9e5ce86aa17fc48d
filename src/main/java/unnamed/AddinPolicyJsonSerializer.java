/*
 * Converts AddinPolicy records to and from JSON objects with the fields id, name, sharing_policies
 * and office_addin_policy. Writing emits all four fields in that order. It hands sharing_policies
 * to SharingPoliciesSerializer and writes the policy state as a plain string tag. Reading walks
 * the object's fields in any order and accepts the policy state either as a bare string or as an
 * object carrying a .tag. It skips unknown fields and builds the record only when id, name,
 * sharing_policies and the policy state are all present.
 */
package unnamed;

public final class AddinPolicyJsonSerializer extends RecordSerializer {

    public static final AddinPolicyJsonSerializer INSTANCE = new AddinPolicyJsonSerializer();

    @Override
    public void serialize(Object value, StructuredWriter jgen) {
        AddinPolicy instance = (AddinPolicy)value;
        jgen.writeStartObject();
        jgen.writeFieldName("id");
        jgen.writeString(instance.id);
        jgen.writeFieldName("name");
        jgen.writeString(instance.name);
        jgen.writeFieldName("sharing_policies");
        SharingPoliciesSerializer.INSTANCE.serialize(instance.sharingPolicies, jgen);
        jgen.writeFieldName("office_addin_policy");
        // Any constant other than DISABLED or ENABLED, OTHER included, is written as "other". A
        // null state makes this switch throw NullPointerException, so the record must carry one.
        switch(instance.officeAddinPolicy) {
            case DISABLED:
                jgen.writeString("disabled");
                break;
            case ENABLED:
                jgen.writeString("enabled");
                break;
            default:
                jgen.writeString("other");
        }

        jgen.writeEndObject();
    }

    @Override
    public Object deserialize(TypedMetadata jp) throws WrappedException3 {
        JsonReadHelper.expectStartObject(jp);
        // A .tag on the outer object would name a subtype, and none is accepted here, so any
        // non-null tag goes to the rejecting else branch below.
        String tag = TypeTagReader.readTypeTag(jp);
        if (tag == null) {
            String id = null;
            String name = null;
            SharingPolicies sharingPolicies = null;
            PolicyState officeAddinPolicy = null;

            // Loops while the parser sits on a field name, so fields may arrive in any order, and
            // a repeated field keeps its last value.
            while(((BaseJsonParser)jp).currentToken == JsonTokenType.FIELD_NAME) {
                String field = jp.getName();
                jp.getType();
                if ("id".equals(field)) {
                    id = (String) ProtoSchema.INSTANCE.readValue(jp);
                } else if ("name".equals(field)) {
                    name = (String) ProtoSchema.INSTANCE.readValue(jp);
                } else if ("sharing_policies".equals(field)) {
                    sharingPolicies = (SharingPolicies) SharingPoliciesSerializer.INSTANCE.deserialize(jp);
                } else {
                    boolean isNewStyle;
                    // The state comes in two shapes: "enabled" as a bare string, or {".tag":
                    // "enabled", ...} as an object. isNewStyle records which shape was read so
                    // that, for the object form, its remaining fields and closing brace are
                    // consumed afterwards.
                    if ("office_addin_policy".equals(field)) {
                        if (((BaseJsonParser)jp).currentToken == JsonTokenType.VALUE_STRING) {
                            isNewStyle = false;
                            tag = JsonReadHelper.readString(jp);
                            jp.getType();
                        } else {
                            isNewStyle = true;
                            JsonReadHelper.expectStartObject(jp);
                            tag = TypeTagReader.readTypeTag(jp);
                        }

                        // An unrecognized tag such as "archived" maps to OTHER instead of failing,
                        // so unfamiliar values still parse.
                        if (tag != null) {
                            if ("disabled".equals(tag)) {
                                officeAddinPolicy = PolicyState.DISABLED;
                            } else if ("enabled".equals(tag)) {
                                officeAddinPolicy = PolicyState.ENABLED;
                            } else {
                                officeAddinPolicy = PolicyState.OTHER;
                            }

                            if (isNewStyle) {
                                JsonReadHelper.skipFields(jp);
                                JsonReadHelper.expectEndObject(jp);
                            }
                        } else {
                            ParseFailure.raise(jp, "Required field missing: .tag");
                            officeAddinPolicy = null;
                        }
                    } else {
                        // Fields this record does not know are skipped rather than rejected.
                        JsonReadHelper.skipValue(jp);
                    }
                }
            }

            // Only the first missing required field is reported, checked in the order id, name,
            // sharing_policies, office_addin_policy.
            if (id == null) {
                ParseFailure.raise(jp, "Required field \"id\" missing.");
            } else if (name == null) {
                ParseFailure.raise(jp, "Required field \"name\" missing.");
            } else if (sharingPolicies == null) {
                ParseFailure.raise(jp, "Required field \"sharing_policies\" missing.");
            } else {
                if (officeAddinPolicy != null) {
                    AddinPolicy value = new AddinPolicy(id, name, sharingPolicies, officeAddinPolicy);
                    // The closing brace is checked only on this success path, after every field
                    // has been read.
                    JsonReadHelper.expectEndObject(jp);
                    INSTANCE.toJsonString(value, true);
                    DeserializationLogger.log(value);
                    return value;
                }

                ParseFailure.raise(jp, "Required field \"office_addin_policy\" missing.");
            }

            return null;
        } else {
            ParseFailure.raise(jp, "No subtype found that matches tag: \"" + tag + "\"");
            return null;
        }
    }
}
