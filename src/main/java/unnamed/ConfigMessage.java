/*
 * Message type with two boolean, two int and two rso fields, both rso fields starting at the
 * shared value sdh.e. Its h method answers runtime requests by numeric code, and a default
 * instance built at class load is registered with eso.f.
 */
package unnamed;

// Field names are resolved reflectively by the protobuf runtime.
public final class ConfigMessage extends eso {
   private static final ConfigMessage zzi;
   private boolean zze;
   private boolean zzh;
   private int zzb;
   private int zzd;
   private rso zzf;
   private rso zzg;

   public ConfigMessage() {
      this.zzf = sdh.e;
      this.zzg = this.zzf;
   }

   @Override
   public Object h(int method, eso message) {
      // The switch works on method - 1: method 6 gives the default instance, 3 the udh schema, 4 a
      // new instance and 5 a bgo over the default; 1, 2 and any other code give null.
      switch(method - 1) {
         case 0:
            return null;
         case 5:
            return zzi;
         case 2:
            return new udh(
               zzi,
               "",
               new Object[]{"", "", qbn.a, "", "", sfo.class, "", yfo.class, ""}
            );
         case 3:
            return new ConfigMessage();
         case 4:
            return new bgo(zzi);
         default:
            return null;
      }
   }

   static {
      ConfigMessage defaultInstance = new ConfigMessage();
      zzi = defaultInstance;
      eso.f(ConfigMessage.class, defaultInstance);
   }
}
