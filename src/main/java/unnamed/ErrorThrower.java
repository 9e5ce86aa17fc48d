/*
 * Static helper that always throws a ReportedException carrying the given message.
 */
package unnamed;

public final class ErrorThrower {
    public static void throwError(String message) throws ReportedException {
        throw new ReportedException(message);
    }
}
