package unnamed;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A camera on the user's own network, kept in the encrypted camera list. A camera made without an
 * id gets a new random one.
 */
public final class SavedCamera {
    public final String id;
    public final String name;
    public final String url;
    public final String username;
    public final String password;

    public SavedCamera(String id, String name, String url, String username, String password) {
        this.id = id == null ? UUID.randomUUID().toString() : id;
        this.name = name;
        this.url = url;
        this.username = username == null ? "" : username;
        this.password = password == null ? "" : password;
    }

    public static SavedCamera fromJson(JSONObject json) {
        return new SavedCamera(json.optString("id", null), json.optString("name", "My Wi-Fi camera"),
                json.optString("url", ""), json.optString("username", ""), json.optString("password", ""));
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("url", url);
        json.put("username", username);
        json.put("password", password);
        return json;
    }
}
