/*
 * Builds one event request from a payload and hands it to the transport runtime's executor. The
 * Transformer2 turns the mapper's payload into bytes, which become the request body with the
 * task's Encoding. The request carries the task name, the mapper's id, readings from two runtime
 * clocks, and the product id when product data exists. It travels with a context copied from
 * config, carrying the mapper's origin. A BackendEventRunnable built from these runs on the
 * encoder's executor.
 */
package unnamed;

import java.util.HashMap;

public final class TransformTask {
    public final ContextKeyProvider config;
    public final String name;
    public final Encoding encoding;
    public final Transformer2 transformer;
    public final TransportRuntime clients;

    public TransformTask(ContextKeyProvider config, String str, Encoding encoding, Transformer2 transformer2, TransportRuntime transportRuntime) {
        this.config = config;
        this.name = str;
        this.encoding = encoding;
        this.transformer = transformer2;
        this.clients = transportRuntime;
    }

    public final void transform(ImageFormatMapper imageFormatMapper) {
        // A fresh callback is made on each call and passed to the runnable; transform does not
        // wait for it.
        TransformCallback callback = new TransformCallback();
        Transformer2 transformer = this.transformer;
        // A null transformer fails through NullPointerThrower before any request is built.
        if (transformer != null) {
            TransportRuntime transportRuntime = this.clients;
            ComponentOptions componentOptions = transportRuntime.encoder;
            RequestOrigin requestOrigin = imageFormatMapper.origin;
            // Copies key and data from config into a new builder and sets the mapper's origin;
            // config itself is left unchanged.
            RequestConfigBuilder builder = ContextKeyProvider.builder();
            ContextKeyProvider contextKeyProvider = this.config;
            builder.setKey(contextKeyProvider.key);
            builder.origin = requestOrigin;
            builder.data = contextKeyProvider.data;
            ContextKeyProvider context = builder.build();
            RequestBuilder2 requestBuilder2 = new RequestBuilder2();
            requestBuilder2.attributes = new HashMap();
            requestBuilder2.eventTime = transportRuntime.eventStoreClient.getTime();
            requestBuilder2.clockTime = transportRuntime.clock.getTime();
            requestBuilder2.name = this.name;
            // The transformer must return a byte[]; any other result throws ClassCastException.
            byte[] bytes = (byte[]) transformer.transform(imageFormatMapper.payload);
            Encoding encoding = this.encoding;
            requestBuilder2.body = new BodyContent(encoding, bytes);
            requestBuilder2.id = imageFormatMapper.id;
            ProductData productData = imageFormatMapper.productData;
            // Without product data, productId is left as the builder had it.
            if (productData != null) {
                requestBuilder2.productId = productData.productId;
            }
            Request2 request = requestBuilder2.build();
            // Sending happens later on the executor, so transform returns before the request is
            // processed.
            componentOptions.executor.execute(new BackendEventRunnable(componentOptions, context, callback, request));
            return;
        }
        NullPointerThrower.throwNullPointer("Null transformer");
    }
}
