/*
 * Maps 1 to "ONLINE" and 2 to "OFFLINE"; any other code yields the string "null".
 */
package unnamed;

public abstract class ConnectionStates {
    public static String describeState(int connectedCode) {
        switch (connectedCode) {
            case 1:
                return "ONLINE";
            case 2:
                return "OFFLINE";
        }
        return "null";
    }
}
