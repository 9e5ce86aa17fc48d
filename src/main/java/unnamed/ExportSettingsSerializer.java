/*
 * Writes and reads ExportSettings as a JSON object with optional export_as and export_options
 * fields. Both fields go through ProtoSchema: list values are wrapped in a ListCodec, and every
 * value is wrapped in a NullSafeSerializer. A shared INSTANCE serves both directions.
 */
package unnamed;

import java.util.List;

public final class ExportSettingsSerializer extends StructCodec {

	public static final ExportSettingsSerializer INSTANCE = new ExportSettingsSerializer();

	@Override
	public void writeStruct(Object obj, JsonOutput generator) {
		ExportSettings settings = (ExportSettings) obj;
		generator.writeStartObject();
		List exportOptions = settings.exportOptions;
		ProtoSchema protoSchema = ProtoSchema.INSTANCE;
		// A null field is left out entirely rather than written as null.
		if (settings.format != null) {
			generator.writeFieldName("export_as");
			new NullSafeSerializer(protoSchema).write(settings.format, generator);
		}
		if (exportOptions != null) {
			generator.writeFieldName("export_options");
			ListCodec exportOptions2 = new ListCodec(protoSchema);
			NullSafeSerializer _listSerializer = new NullSafeSerializer(exportOptions2);
			_listSerializer.write(exportOptions, generator);
		}
		generator.writeEndObject();
	}

	@Override
	public Object readStruct(TypedMetadata parser) throws WrappedException3 {
		JsonReading.checkStartObject(parser);
		String str = IgnoredTypeMetadata.readTag(parser);
		String string = null;
		// Any type tag makes the read fail, because this serializer knows no subtypes.
		if (str != null) {
			ParseErrors.fail(parser, StringConcat.of("No subtype found that matches tag: \"", str, "\""));
			return null;
		}
		List list = null;
		// Fields may come in any order; unknown names are skipped, and absent fields stay null in
		// the built ExportSettings.
		while (((ParserBase2) parser).currentToken == TokenType.FIELD_NAME) {
			String _cname = parser.getFieldName();
			parser.advance();
			if ("export_as".equals(_cname)) {
				string = (String) SerializerCalls.read(ProtoSchema.INSTANCE, parser);
			} else if ("export_options".equals(_cname)) {
				ListCodec exportOptions2 = new ListCodec(ProtoSchema.INSTANCE);
				NullSafeSerializer _listSerializer = new NullSafeSerializer(exportOptions2);
				list = (List) _listSerializer.read(parser);
			} else {
				JsonReading.skipField(parser);
			}
		}
		ExportSettings repr = new ExportSettings(string, list);
		JsonReading.checkEndObject(parser);
		INSTANCE.serialize(repr, true);
		DeserializationLog.log(repr);
		return repr;
	}

}
