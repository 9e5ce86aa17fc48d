/*
 * Wraps a purchase's raw JSON and signature. The JSON is parsed once at construction, so a
 * malformed string throws JSONException right away. getProductIds reads the productIds array when
 * there is one, otherwise a single productId, and otherwise returns an empty list. Equality
 * compares the raw JSON and signature text; the hash uses only the raw JSON, which stays
 * consistent with equals.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo {
  public final String rawJson;

  public final String signature;

  public final JSONObject jsonObject;

  public PurchaseInfo(String rawJson, String signature) throws JSONException {
    this.rawJson = rawJson;
    this.signature = signature;
    this.jsonObject = new JSONObject(rawJson);
    // Touches shared static state so its holder classes get initialized.
    int flag = IntFlagHolder.flag;
    Object[] items = ObjectArrayHolder.items;
  }

  public final ArrayList getProductIds() {
    ArrayList productIds = new ArrayList();
    JSONObject json = this.jsonObject;
    // productIds takes precedence: when that key is present, productId is ignored even if the
    // value isn't an array.
    if (json.has("productIds")) {
      JSONArray idArray = json.optJSONArray("productIds");
      // optJSONArray gives null when the value isn't an array, which leads to an empty result.
      if (idArray != null) {
        for (int i = 0; i < idArray.length(); i++) {
          productIds.add(idArray.optString(i));
        }
      }
    } else if (json.has("productId")) {
      productIds.add(json.optString("productId"));
    }
    return productIds;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PurchaseInfo)) {
      return false;
    }
    PurchaseInfo purchaseInfo = (PurchaseInfo) obj;
    return TextUtils.equals(this.rawJson, purchaseInfo.rawJson) && TextUtils.equals(this.signature, purchaseInfo.signature);
  }

  public final int hashCode() {
    return this.rawJson.hashCode();
  }

  public final String toString() {
    return "Purchase. Json: ".concat(String.valueOf(this.rawJson));
  }
}
