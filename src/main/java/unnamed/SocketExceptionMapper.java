/*
 * Maps a failure to a response. It records the socket-exception event through the holder's g, then
 * returns a built response with error code 13, whatever exception it was given.
 */
package unnamed;

public final class SocketExceptionMapper implements FilterFunction {
    public final ads_mobile_sdk.lz2 clientHolder;

    public SocketExceptionMapper(ads_mobile_sdk.lz2 clientHolder) {
        this.clientHolder = clientHolder;
    }

    @Override
    public final Object apply(Object exception) {
        this.clientHolder.g.b(ads_mobile_sdk.is0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SOCKET_EXCEPTION);
        ResponseBuilder builder = ads_mobile_sdk.ot0.z();
        builder.setErrorCode(13);
        return (ads_mobile_sdk.ot0) builder.build();
    }
}
