/*
 * Publishes the recording state to the Wear OS Data Layer. sendRecordingState builds a map holding
 * the recording flag and a strictly increasing updatedAt stamp, and serializes it as a
 * DataMapPayload of key and value entries. It attaches any assets produced during value
 * conversion, then submits a put-data call whose outcome the success and failure listeners handle.
 * The lastUpdate stamp is shared across calls and guarded by the class lock.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.wearable.Asset;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public abstract class RecordingStateSync {

    /**
     * Last issued updatedAt value. Only the class lock in sendRecordingState reads and writes it.
     */
    public static long lastUpdate;

    public static void sendRecordingState(MainService context, boolean isRecording) {
        Parcelable.Creator<DataItemRequest> creator = DataItemRequest.CREATOR;
        // Every call targets the same wear:/bvr/recording-state path.
        Uri uri = new Uri.Builder().scheme("wear").path("/bvr/recording-state").build();
        ArgumentChecks.requireNonNull(uri, "uri must not be null");
        DataItemRequest req = new DataItemRequest(uri, new Bundle(), null, 1800000L);
        var map = new HashMap<String, Object>();
        map.put("recording", isRecording);

        long updatedAt;
        // The lock makes reading and updating lastUpdate one step across threads. For example, two
        // calls at clock 1000 get 1000 and then 1001, and a clock that steps back still yields
        // lastUpdate + 1.
        synchronized (RecordingStateSync.class) {
            // Strictly increasing, even when the clock does not advance.
            updatedAt = lastUpdate = Math.max(System.currentTimeMillis(), lastUpdate + 1L);
        }
        map.put("updatedAt", updatedAt);

        ArrayList assets = new ArrayList<>();
        MessageBuilder6 payloadBuilder = DataMapPayload.newBuilder();
        // The keys are sorted, so the "recording" entry always precedes "updatedAt" and equal
        // values produce identical bytes.
        TreeSet<String> keys = new TreeSet<>(map.keySet());
        ArrayList entries = new ArrayList<>();
        for (String key : keys) {
            Object value = map.get(key);
            MessageBuilder6 entryBuilder = WorkRequestProto.newBuilder();
            // copyOnWrite runs before each change to the builder's instance, as the builder
            // requires.
            entryBuilder.copyOnWrite();
            ((WorkRequestProto) entryBuilder.instance).setKey(key);
            // Conversion may append assets to the list. An asset's list index later becomes its
            // key in the request.
            DataValue dataValue = DataValueConverter.toValue(value, assets);
            entryBuilder.copyOnWrite();
            ((WorkRequestProto) entryBuilder.instance).setValue(dataValue);
            entries.add((WorkRequestProto) entryBuilder.build());
        }
        payloadBuilder.copyOnWrite();
        ((DataMapPayload) payloadBuilder.instance).addAllEntries(entries);
        ProtoMessage payload = (DataMapPayload) payloadBuilder.build();

        byte[] bytes;
        try {
            // The array is sized to the computed serialized size. The remaining checks catch a
            // mismatch in either direction: with size 20 and final position 18, remaining is 2 and
            // the under-write error is thrown.
            int size = payload.serializedSize();
            bytes = new byte[size];
            ByteArrayOutput output = new ByteArrayOutput(bytes, size);
            Schema schema = SchemaRegistry.INSTANCE.schemaFor(payload.getClass());
            OutputWriter writer = output.writer;
            // The output's existing writer is reused when present; otherwise a new one is wrapped
            // around the output.
            schema.writeTo(payload, writer == null ? new OutputWriter(output) : writer);
            int remaining = size - output.position;
            if (remaining > 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            if (remaining < 0) {
                throw new IllegalStateException("Wrote more data than expected.");
            }
        } catch (IOException e) {
            String name = DataMapPayload.class.getName();
            int length = name.length();
            ExceptionThrower.fail(BuilderStrings.concat(new StringBuilder(length + 72), "Serializing ", name,
                    " to a byte array threw an IOException (should never happen)."), e);
            return;
        }
        req.data = bytes;

        // Assets are keyed "0", "1" and so on in list order. A null asset logs an error and
        // abandons the whole send before any request is submitted.
        int count = assets.size();
        int i = 0;
        while (i < count) {
            String key = Integer.toString(i);
            Asset asset = (Asset) assets.get(i);
            if (key != null) {
                if (asset != null) {
                    if (Log.isLoggable("DataMap", 3)) {
                        String assetText = asset.toString();
                        int prefixLength = key.length() + 33;
                        int length = assetText.length();
                        new StringBuilder(prefixLength + length);
                    }
                    req.assets.putParcelable(key, asset);
                    i++;
                    continue;
                }
                Logger6.error("asset cannot be null: key=".concat(key));
                return;
            }
            Logger6.error("asset key cannot be null: ".concat(String.valueOf(asset)));
            return;
        }
        req.syncDelayMillis = 0L;

        try {
            // The client is built on the application context, so it holds the application rather
            // than the calling service.
            Context safeContext = context.getApplicationContext();
            WearDataClient client = new WearDataClient(safeContext, ApiSettings.DEFAULT);
            ApiClient apiClient = client.apiClient;
            PutDataCall call = new PutDataCall(client.api, apiClient, req);
            // The call is submitted first and then adapted to a Task; the listeners run when the
            // result arrives, after this method has returned.
            apiClient.dispatcher.submit(0, call);
            TaskAdapters.toTask(call, PutDataResultMapper.INSTANCE)
                    .addOnSuccessListener(new RecordingStateSuccessListener())
                    .addOnFailureListener(new RecordingStateFailureListener());
            return;
        } catch (RuntimeException e) {
            Log.e("BVR-PHONE-RECORDING", "Wear Data Layer unavailable", e);
            return;
        }
    }
}
