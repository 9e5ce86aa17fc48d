/*
 * Builds prefix, then number, then suffix; for example, concat(5, "a", "b") gives a5b.
 */
package unnamed;

public abstract class StringUtils {

    public static String concat(long tmpObject1, String tmpPounds, String tmpObject2) {
        StringBuilder sb = new StringBuilder(tmpPounds);
        sb.append(tmpObject1);
        sb.append(tmpObject2);
        String completeStr = sb.toString();
        return completeStr;
    }

}
