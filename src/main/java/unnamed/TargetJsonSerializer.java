package unnamed;

/**
 * Converts a TargetArg to and from a JSON object with one string field named target. serialize
 * writes only that field. deserialize rejects any type tag, reads fields while the current token
 * is a field name, keeps the last target value and skips unknown fields. It fails through
 * ParseErrors when target is absent.
 */
public final class TargetJsonSerializer extends StructSerializer {
    public static final TargetJsonSerializer INSTANCE = new TargetJsonSerializer();

    @Override
    public final void serialize(Object value, StructuredWriter gen) {
        TargetArg classTag = (TargetArg) value;
        gen.beginObject();
        gen.writeName("target");
        gen.writeString(classTag.target);
        gen.endObject();
    }

    @Override
    public final Object deserialize(TypedMetadata p) throws JsonReadException {
        Object v;
        TargetArg bV;
        JsonChecks.expectStartObject(p);
        String tname = TypeTagReader.readTypeTag(p);
        if (tname == null) {
            String target = null;

            // Each pass must consume a value, by reading or skipping it, so that the parser
            // reaches the next field name or the end of the object.
            while (((JsonParserImpl) p).currentToken == TokenType.FIELD_NAME) {
                String fieldName = p.getName();
                p.getType();
                if ("target".equals(fieldName)) {
                    v = Serializers.STRING.read(p);
                } else {
                    JsonChecks.skipValue(p);
                    // An unknown field leaves the target read so far unchanged.
                    v = target;
                }

                target = (String) v;
            }

            // For example, an object with x set to 1 followed by target set to a skips x and
            // yields a TargetArg whose target is a.
            if (target != null) {
                bV = new TargetArg(target);
                JsonChecks.expectEndObject(p);
                INSTANCE.toJson(bV, true);
                DeserializationLog.log(bV);
                v = bV;
            } else {
                ParseErrors.fail(p, "Required field \"target\" missing.");
                bV = null;
                v = bV;
            }

            return v;
        } else {
            // Any non-null type tag matches no subtype, so it fails here.
            ParseErrors.fail(p, TextJoin.join("No subtype found that matches tag: \"", tname, "\""));
            return null;
        }
    }
}
