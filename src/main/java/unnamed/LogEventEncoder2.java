/*
 * Implements the ML Kit segmentation zzsv interface by turning a SegmentationModelHolder into
 * bytes. b() stamps the holder with fresh options, wraps it in a LogEvent, collects encoders
 * through ConfigVisitor, and encodes the event into an in-memory stream. c() attaches metadata to
 * the holder beforehand. zza() reports the enabled flag as 1 or 0.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzoa;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzsv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class LogEventEncoder2 implements zzsv {
   public SettingsSource requestBuilder = new SettingsSource();
   public final boolean enabled;
   public final SegmentationModelHolder loggingClient;

   public LogEventEncoder2(SegmentationModelHolder loggingClient, int enabledInt) {
      this.loggingClient = loggingClient;
      SingletonHolder12.ensureInstance();
      // Any nonzero value counts as enabled.
      this.enabled = enabledInt != 0;
   }

   @Override
   public final byte[] b() {
      ConfigVisitor instance = ConfigVisitor.INSTANCE;
      ByteArrayOutputStream outputStream;
      LogEvent logEvent;
      SettingsSource source = this.requestBuilder;
      // Options are reset on every call, with cache off and auto-detect false. They are then
      // snapshotted into the holder before the LogEvent is built, so the encoded event carries
      // these values.
      source.useCache = false;
      source.autoDetect = Boolean.FALSE;
      SettingsSnapshot options = new SettingsSnapshot(source);
      this.loggingClient.options = options;
      try {
         // lets the checked UnsupportedEncodingException be caught below
         if (false) {
            throw (UnsupportedEncodingException) null;
         }
         SingletonHolder12.ensureInstance();
         logEvent = new LogEvent(this.loggingClient);
         ConfigCollector collector = new ConfigCollector();
         instance.visit(collector);
         // New HashMaps are built from the collected maps, so the encoding context works on its
         // own maps.
         HashMap encoders = new HashMap(collector.encoders);
         HashMap valueEncoders = new HashMap(collector.valueEncoders);
         outputStream = new ByteArrayOutputStream();
         try {
            EncoderContext context = new EncoderContext(outputStream, encoders, valueEncoders);
            IoBiConsumer encoder = (Encoder) encoders.get(LogEvent.class);
            // A missing LogEvent encoder raises a ConfigurationException instead of producing
            // empty output.
            if (encoder != null) {
               encoder.encode(logEvent, context);
            } else {
               throw new ConfigurationException("No encoder for ".concat(String.valueOf(LogEvent.class)));
            }
         } catch (IOException ioException) {
         }
         // If an IOException interrupts encoding, whatever bytes were already written are still
         // returned.
         return outputStream.toByteArray();
      } catch (UnsupportedEncodingException unsupportedEncodingException) {
         throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", unsupportedEncodingException);
      }
   }

   @Override
   public final LogEventEncoder2 c(zzoa metadata) {
      // Returns this, so calls can be chained before b().
      this.loggingClient.metadata = metadata;
      return this;
   }

   @Override
   public final int zza() {
      return this.enabled ? 1 : 0;
   }
}
