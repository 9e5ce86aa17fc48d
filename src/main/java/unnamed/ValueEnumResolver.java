/*
 * Maps an int to its FragmentPacketInfo through that class's valueMap, and throws an Exception
 * naming the value when no entry exists.
 */
package unnamed;

public abstract class ValueEnumResolver {
  public static ads_mobile_sdk.FragmentPacketInfo fromValue(int value) throws Exception {
    ads_mobile_sdk.FragmentPacketInfo info =
        (ads_mobile_sdk.FragmentPacketInfo)
            ads_mobile_sdk.FragmentPacketInfo.valueMap.get(value);
    if (info != null) {
      return info;
    } else {
      throw new Exception(
          "Invalid for value enum " + ValueEnumResolver.class.getName() + ": " + value);
    }
  }
}
