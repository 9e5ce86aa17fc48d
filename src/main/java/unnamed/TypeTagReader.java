/*
 * Reads the string value of a ".tag" field when the parser sits on that field name, leaving the
 * parser on the token after the value; otherwise returns null without moving it.
 */
package unnamed;

public abstract class TypeTagReader extends SerializerBase {
    public static String readTypeTag(TypedMetadata parser) throws WrappedException3 {
        if (((ParserStateBase) parser).currentToken == TokenKind.FIELD_NAME && ".tag".equals(parser.getName())) {
            parser.nextToken();
            final String string = SerializerBase.readStringValue(parser);
            parser.nextToken();
            return string;
        }
        return null;
    }
}
