/*
 * Maps a response to a future from the service's ResponseFactory, picking the factory call by the
 * response's kind value.
 */
package unnamed;

public final class ResponseMapper implements Mapper {
   public final ads_mobile_sdk.z64 service;

   public ResponseMapper(ads_mobile_sdk.z64 service) {
      this.service = service;
   }

   @Override
   public final ListenableFuture2 apply(Object o) {
      ads_mobile_sdk.ot0 response = (ads_mobile_sdk.ot0)o;
      ResponseFactory factory = this.service.c;
      // Kind 2 passes w() and v().i(). Kind 3 also passes y().i(), ahead of v().i().
      if (response.x$1() == 2) {
         return factory.create(response.w(), response.v().i());
      }
      if (response.x$1() == 3) {
         return factory.create(response.w(), response.y().i(), response.v().i());
      }
      // Any other kind is logged and mapped to null.
      AppLog.v("Unreachable");
      return null;
   }
}
