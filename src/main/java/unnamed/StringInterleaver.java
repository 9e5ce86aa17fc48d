/*
 * Merges two strings by alternating characters, starting with the first string, when the first is
 * as long as the second or one character longer. For example, "ace" and "bd" give "abcde". Any
 * other pair of lengths goes to Preconditions2.fail.
 */
package unnamed;

public abstract class StringInterleaver {
    public static String interleave(String longString, String shortString) {
        if (0 <= longString.length() - shortString.length() &&
                longString.length() - shortString.length() <= 1) {
            StringBuilder result =
                    new StringBuilder(longString.length() + shortString.length());
            for (int i = 0; i < longString.length(); i++){
                result.append(longString.charAt(i));
                // Once shortString runs out, only longString's final character is left to append.
                if (shortString.length() > i){
                    result.append(shortString.charAt(i));
                }
            }
            return result.toString();
        } else {
            Preconditions2.fail("Invalid input received");
            return null;
        }
    }
}
