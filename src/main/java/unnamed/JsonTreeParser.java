package unnamed;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads JSON text into a {@link JsonTreeNode}.
 */
public abstract class JsonTreeParser {

    /**
     * Reads the next JSON value from the reader. The reader's strictness is restored afterwards.
     */
    public static JsonTreeNode parseReader(JsonTokenReader reader) {
        int previousStrictness = reader.getStrictness();
        if (previousStrictness == 2) {
            reader.setStrictness(1);
        }
        try {
            return JsonNodeAdapter.read(reader);
        } catch (StackOverflowError | OutOfMemoryError e) {
            throw new WrappedRuntimeException2("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.setStrictness(previousStrictness);
        }
    }

    /**
     * Parses the JSON text, requiring that the complete document is consumed.
     */
    public static JsonTreeNode parseFully(String json) {
        StringReader jsonReader = new StringReader(json);
        try {
            JsonTokenReader reader = new JsonTokenReader(jsonReader);
            JsonTreeNode element = parseReader(reader);
            element.getClass();
            // Token 10 marks the end of the document.
            if (!(element instanceof JsonNullValue) && reader.peek() != 10) {
                throw new JsonSyntaxFailure("Did not consume the entire document.");
            }
            return element;
        } catch (MalformedJsonFailure | NumberFormatException e) {
            throw new JsonSyntaxFailure(e);
        } catch (IOException e) {
            throw new JsonIoFailure(e);
        }
    }
}
