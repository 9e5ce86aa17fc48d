package unnamed;

/**
 * Builds a folder path by appending its parts to what the builder already holds.
 */
public final class PathBuilderHelper {

    public static String buildPath(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
