/*
 * Immutable error value holding a code, a message and a domain. toJson turns it into a JSON
 * object, and toString pretty-prints that object. equals compares all three fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorInfo2 {
    public final int code;
    public final String domain;
    public final String message;

    public ErrorInfo2(int i, String str, String str2) {
        // Calling getClass() on the message throws NullPointerException for a null message, so
        // construction fails before any field is set.
        str.getClass();
        this.code = i;
        this.message = str;
        this.domain = str2;
    }

    public final JSONObject toJson(int i) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("Code", this.code);
        // Message and domain each go through CheckUtils.truncate with 1000 as its limit argument
        // before being stored.
        jSONObject.put("Message", CheckUtils.truncate(1000, this.message));
        jSONObject.put("Domain", CheckUtils.truncate(1000, this.domain));
        // Cause is always the literal string "null", not a JSON null value.
        jSONObject.put("Cause", "null");
        return jSONObject;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ErrorInfo2) {
            ErrorInfo2 u = (ErrorInfo2) obj;
            // The message is compared through the helper, while the domain is compared with equals
            // directly on this instance's value.
            if (this.code != u.code || !IntrinsicsKt.objectsEqual(this.message, u.message) || !this.domain.equals(u.domain)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final String toString() {
        try {
            // The int passed to toJson is not used there; toString(2) indents by two spaces, and a
            // JSONException gives the fixed fallback text instead.
            String jSONObject = toJson(0).toString(2);
            jSONObject.getClass();
            return jSONObject;
        } catch (JSONException unused) {
            return "Error forming toString output.";
        }
    }
}
