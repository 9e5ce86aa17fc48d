package unnamed;

public final class SignalTypeConverter2 implements SignalConverter {
   @Override
   public final Object convert(int value) {
      ads_mobile_sdk.ru fallback = ads_mobile_sdk.ru.UNKNOWN;
      ads_mobile_sdk.ru converted;
      if (value != 0) {
         if (value != 1) {
            converted = null;
         } else {
            converted = ads_mobile_sdk.ru.COLLECTED_BIDDING_SIGNAL;
         }
      } else {
         converted = fallback;
      }

      ads_mobile_sdk.ru result = converted;
      if (converted == null) {
         result = fallback;
      }

      return result;
   }
}
