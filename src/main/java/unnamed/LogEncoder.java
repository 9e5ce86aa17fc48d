/*
 * Builds a transport supplier from the transport host when constructed, and each log call then
 * runs one fixed pipeline. The request's cache is disabled and snapshotted into its model
 * resources, and those resources are encoded through the object encoder registered for
 * EncodableLog into an in-memory byte array. The wrapped bytes then go to the transport task taken
 * from transportProvider at the start of the call.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/** Encodes log events to bytes and hands them to a lazily created transport. */
public final class LogEncoder implements LogSink {

  public final LazyProvider transportProvider;
  public final LoggerOptions config;

  public LogEncoder(Context context, LoggerOptions config) {
    this.config = config;
    EncodingConfig encodingConfig = EncodingConfig.INSTANCE;
    TransportHost.initialize(context);
    ComponentRegistry eventComponent = TransportHost.getInstance().newFactory(encodingConfig);
    if (EncodingConfig.SUPPORTED_ENCODINGS.contains(new EncodingName("json"))) {
      new LazyProvider(new JsonTransportSupplier(eventComponent));
    }
    transportProvider = new LazyProvider(new DefaultTransportSupplier(eventComponent));
  }

  @Override
  public final void log(Controller2 aiComputeCapabilities) {
    LogEncoding encoding;
    LoggerOptions options = config;
    // getClass throws NullPointerException if config is null, so a missing config fails here
    // before any encoding starts.
    options.getClass();
    TransformTask transportTask = (TransformTask) transportProvider.get();
    options.getClass();
    encoding = LogEncoding.INSTANCE;
    Controller2 request = aiComputeCapabilities;
    ModelBundle modelResources = request.resources;
    // Both cache flags are cleared before the snapshot is created, so the snapshot is taken with
    // the cache already disabled.
    request.cache.enabled = false;
    CacheState cache = request.cache;
    cache.enabledFlag = Boolean.FALSE;
    modelResources.cacheSnapshot = new CacheSnapshot(cache);
    byte[] bytes;
    try {
      if (false) {
        throw (UnsupportedEncodingException) null;
      }
      EncodingSetup.ensureReady();
      EncodableLog encodableAiComputeCapabilities = new EncodableLog(modelResources);
      EncoderConfig builder = new EncoderConfig();
      // LogEncoding fills the builder's encoder maps, and new HashMaps are built from them so the
      // encoder context gets its own maps.
      encoding.configure(builder);
      HashMap otherHashMap = new HashMap<>(builder.objectEncoders);
      HashMap hashMap = new HashMap<>(builder.valueEncoders);
      HashMap hashMap1 = otherHashMap;
      HashMap hashMap2 = hashMap;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
        StreamEncoderContext context = new StreamEncoderContext(out, hashMap1, hashMap2);
        // The lookup is keyed by EncodableLog.class, and with no such entry the call fails with
        // ConfigurationException instead of sending an empty payload.
        ValueEncoder encoder = (ObjectValueEncoder) hashMap1.get(EncodableLog.class);
        if (encoder != null) {
          encoder.encode(encodableAiComputeCapabilities, context);
        } else {
          throw new ConfigurationException("No encoder for ".concat(String.valueOf(EncodableLog.class)));
        }
      } catch (IOException ignored) {
      }
      bytes = out.toByteArray();
    } catch (UnsupportedEncodingException unsupportedEncodingException) {
      throw new UnsupportedOperationException(
        "Failed to covert logging to UTF-8 byte array", unsupportedEncodingException);
    }
    // The encoded bytes are wrapped and handed to the transport task fetched at the top of the
    // method.
    transportTask.transform(ImageFormatMapper.wrap(bytes));
  }
}
