/*
 * Reads a recording described by a JSON index file. open parses frame records and capture results
 * from the JSON and keeps only frames whose byte range fits inside the raw data file the JSON
 * names. It then pairs each frame with the result nearest in sensor timestamp. The raw file stays
 * open through a RandomAccessFile and its channel until close, so readFrameInto can copy a frame's
 * bytes from its stored offset into a caller's buffer. open calls close first, so it can be called
 * again to switch recordings, and readFrameInto returns -1 until open has succeeded.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RawFrameReader {

    /**
     * Raw data file named by the JSON's rawFile key; a relative name resolves against the JSON
     * file's directory.
     */
    public File rawFile;

    /**
     * Frame size from the JSON; open rejects zero or negative values, and height times row stride
     * gives a frame's byte count.
     */
    public int width;
    public int height;

    /**
     * Colour filter layout and per-channel black levels, kept at pattern 0 and 64 when the JSON
     * omits them.
     */
    public int cfaPattern = 0;
    public int blackLevelR = 64;
    public int blackLevelGr = 64;
    public int blackLevelGb = 64;
    public int blackLevelB = 64;
    /**
     * Defaults to 4095 when absent, and is also the fallback for each result's dynamic white
     * level.
     */
    public int whiteLevel;

    /**
     * First positive per-frame rowStride that open sees, used for frames that give none.
     */
    public int rowStride;

    /**
     * Accepted frames in JSON order; in each PlaybackStats, startTime holds ptsUs, endTime the
     * sensor timestamp in ns, lastUpdateTime the byte offset, width the data size, height the row
     * stride and frameCount the pixel stride.
     */
    public final ArrayList<PlaybackStats> frames = new ArrayList<>();
    /**
     * Null until open reaches the raw file, and reset to null by close.
     */
    public RandomAccessFile rawAccessFile = null;
    public FileChannel rawChannel = null;
    /**
     * Length of rawFile taken at open; every frame offset is bounds-checked against it.
     */
    public long rawFileLength = 0L;

    /**
     * Parsed MotionSample results with positive timestamps, in JSON order; the list is untyped, so
     * elements are cast when read.
     */
    public final ArrayList results = new ArrayList<>();

    /**
     * Reads the whole file as UTF-8, sizing the builder to the byte length and appending 4096-char
     * chunks until read returns -1.
     */
    public static String readFileToString(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder((int) file.length());
            char[] buffer = new char[4096];
            while (true) {
                int read = reader.read(buffer);
                if (read == -1) break;
                builder.append(buffer, 0, read);
            }
            return builder.toString();
        } finally {
            // A failure while closing is swallowed so it cannot replace the returned text or an
            // earlier exception.
            try {
                inputStream.close();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Each close is tried on its own, so a failing channel close still lets the file close, and a
     * second call finds null fields and does nothing.
     */
    public void close() {
        synchronized (this) {
            try {
                FileChannel fileChannel = this.rawChannel;
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (Exception ignored) {}
            this.rawChannel = null;

            try {
                RandomAccessFile accessFile = this.rawAccessFile;
                if (accessFile != null) {
                    accessFile.close();
                }
            } catch (Exception ignored) {}

            this.results.clear();
            this.rawAccessFile = null;
            this.rawFileLength = 0L;
            this.frames.clear();
        }
    }

    // Pairs each frame with the result whose sensor timestamp is closest, walking both lists in order.
    public void matchResultsToFrames() {
        ArrayList frameList = this.frames;
        // With either list empty, each frame keeps the null settings open gave it.
        if (frameList.isEmpty() || this.results.isEmpty()) return;

        ArrayList resultList = this.results;
        int frameCount = frameList.size();
        int resultIndex = 0;

        // resultIndex never moves back, so when both lists ascend in time the whole walk is linear
        // and one frame's match is where the next frame starts.
        for (int i = 0; i < frameCount; i++) {
            PlaybackStats frame = (PlaybackStats) frameList.get(i);
            long frameTimestamp = frame.endTime;

            while (true) {
                int nextIndex = resultIndex + 1;
                if (nextIndex >= resultList.size()) break;

                long currentDiff = Math.abs(
                        ((MotionSample) resultList.get(resultIndex)).timestamp - frameTimestamp
                );
                long nextDiff = Math.abs(
                        ((MotionSample) resultList.get(nextIndex)).timestamp - frameTimestamp
                );

                // Advances while the next result is at least as close, so ties move forward.
                // Example: frame at 100 with results at 90, 105, 130: diff 10 vs 5 advances to
                // 105, then 5 vs 30 stops, so the frame gets 105.
                if (nextDiff > currentDiff) {
                    break;
                }
                resultIndex = nextIndex;
            }

            // Several frames may share one result, and a result that is nearest to no frame is
            // never attached.
            frame.settings = (MotionSample) resultList.get(resultIndex);
        }

        frameList.size();
        resultList.size();
    }

    /**
     * Returns true only when at least one frame passes the checks. An exception, including a
     * missing required key such as rawFile, width, height, frames, index or fileOffset, is logged,
     * closes the reader and returns false.
     */
    public boolean open(File file) {
        ArrayList parsedFrames = this.frames;

        try {
            // Releases the previous recording's handle and lists before anything new is parsed.
            close();

            if (!file.exists() || file.length() == 0L) {
                Log.e("BVRUltimateTAG", "BvrRawReader: json file missing or empty: " + file);
                return false;
            }

            String text = readFileToString(file);
            JSONObject root = new JSONObject(text);

            File parent = file.getParentFile();
            if (parent == null) throw new IOException("json has no parent dir");

            String rawFileName = root.getString("rawFile");
            File candidate = new File(rawFileName);
            // Example: JSON at /d/rec.json with rawFile "a.raw" resolves to /d/a.raw; an absolute
            // name is used as is.
            this.rawFile = candidate.isAbsolute() ? candidate : new File(parent, rawFileName);

            this.width = root.getInt("width");
            this.height = root.getInt("height");

            root.optInt("bitDepth", 12);
            this.whiteLevel = root.optInt("whiteLevel", 4095);
            this.cfaPattern = root.optInt("cfaPattern", 0);
            this.blackLevelR = root.optInt("blackLevelR", 64);
            this.blackLevelGr = root.optInt("blackLevelGr", 64);
            this.blackLevelGb = root.optInt("blackLevelGb", 64);
            this.blackLevelB = root.optInt("blackLevelB", 64);

            if (this.width <= 0 || this.height <= 0) {
                Log.e("BVRUltimateTAG", "BvrRawReader: invalid dimensions " + this.width + "x" + this.height);
                return false;
            }

            if (this.rawFile == null || !this.rawFile.exists() || this.rawFile.length() == 0L) {
                Log.e("BVRUltimateTAG", "BvrRawReader: raw file missing/empty: " + this.rawFile);
                return false;
            }

            this.rawFileLength = this.rawFile.length();

            RandomAccessFile accessFile = new RandomAccessFile(this.rawFile, "r");
            this.rawAccessFile = accessFile;
            this.rawChannel = accessFile.getChannel();

            JSONArray frameArray = root.getJSONArray("frames");
            parsedFrames.clear();
            // Cleared so the first frame with a positive rowStride sets it for this recording.
            this.rowStride = 0;

            for (int i = 0; i < frameArray.length(); i++) {
                JSONObject frameJson = frameArray.getJSONObject(i);

                PlaybackStats stats = new PlaybackStats();
                stats.settings = null;

                frameJson.getLong("index");
                stats.startTime = frameJson.optLong("ptsUs", 0L);
                stats.endTime = frameJson.optLong("sensorTimestampNs", 0L);
                stats.lastUpdateTime = frameJson.getLong("fileOffset");
                stats.width = frameJson.optInt("dataSize", 0);
                stats.height = frameJson.optInt("rowStride", 0);
                stats.frameCount = frameJson.optInt("pixelStride", 2);

                if (this.rowStride <= 0 && stats.height > 0) {
                    this.rowStride = stats.height;
                }

                // A frame without its own stride borrows the first positive one seen so far; one
                // that comes before any gets 0 and is skipped.
                int safeRowStride = stats.height > 0 ? stats.height : this.rowStride;

                // Size is dataSize when positive, else height times stride; with height 3000 and
                // stride 8000 that is 24,000,000 bytes.
                int neededBytes = stats.width > 0 ? stats.width : height * safeRowStride;
                if (safeRowStride <= 0 || neededBytes <= 0) {
                    Log.w("BVRUltimateTAG", "BvrRawReader: frame " + i + " invalid stride/size rowStride=" + safeRowStride + " needed=" + neededBytes + " skipped");
                } else if (stats.lastUpdateTime >= 0L && stats.lastUpdateTime + Math.max(neededBytes, height * safeRowStride) <= this.rawFileLength) {
                    parsedFrames.add(stats);
                } else {
                    Log.w("BVRUltimateTAG", "BvrRawReader: frame " + i + " offset=" + stats.lastUpdateTime + " needed=" + neededBytes + " fileLen=" + this.rawFileLength + " skipped");
                }
            }

            // Runs after whiteLevel is set, which parseResults uses as a fallback, and before
            // matching, which needs both lists filled.
            this.parseResults(root);
            this.matchResultsToFrames();

            this.rawFile.getName();
            parsedFrames.size();
            frameArray.length();

            return !parsedFrames.isEmpty();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "BvrRawReader open failed", e);
            this.close();
            return false;
        }
    }

    /**
     * Copies one frame into targetBuffer and leaves it flipped for reading from position 0;
     * returns bytes read, or -1 for a bad index, no channel, bad size or offset, or any exception.
     * The too-small-buffer exception is caught below too, so it also ends as -1.
     */
    public int readFrameInto(int frameIndex, ByteBuffer targetBuffer) {
        if (frameIndex < 0 || frameIndex >= this.frames.size()) return -1;
        if (this.rawChannel == null) {
            Log.e("BVRUltimateTAG", "readFrameInto(ByteBuffer): rawChannel is null. Did open() succeed?");
            return -1;
        }

        try {
            PlaybackStats stats = (PlaybackStats) this.frames.get(frameIndex);
            int stride = stats.height > 0 ? stats.height : this.rowStride;
            // Always reads height times stride, not dataSize; height 3000 and stride 8000 read
            // 24,000,000 bytes.
            int bytesToRead = stride * this.height;

            if (bytesToRead <= 0) {
                Log.e("BVRUltimateTAG", "readFrameInto(ByteBuffer): invalid bytesToRead=" + bytesToRead);
                return -1;
            }

            if (targetBuffer.capacity() < bytesToRead) {
                throw new RuntimeException("readFrameInto(ByteBuffer): buffer too small. need=" + bytesToRead + " capacity=" + targetBuffer.capacity());
            }

            if (stats.lastUpdateTime < 0L || stats.lastUpdateTime + bytesToRead > this.rawFileLength) {
                Log.e("BVRUltimateTAG", "readFrameInto(ByteBuffer): invalid offset/size frame=" + frameIndex + " offset=" + stats.lastUpdateTime + " bytes=" + bytesToRead + " fileLen=" + this.rawFileLength);
                return -1;
            }

            // The limit stops the read at the frame size when the buffer is larger.
            targetBuffer.clear();
            targetBuffer.limit(bytesToRead);

            int totalRead = 0;
            long position = stats.lastUpdateTime;

            while (targetBuffer.hasRemaining()) {
                // A positional read leaves the channel's own position alone and may return fewer
                // bytes than asked, hence the loop.
                int read = this.rawChannel.read(targetBuffer, position);
                // End of file ends the loop; the short count is logged below and still returned.
                if (read < 0) break;
                totalRead += read;
                position += read;
            }

            targetBuffer.flip();

            if (totalRead != bytesToRead) {
                Log.w("BVRUltimateTAG", "readFrameInto(ByteBuffer): short read frame=" + frameIndex + " read=" + totalRead + " expected=" + bytesToRead);
            }

            return totalRead;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "readFrameInto(ByteBuffer) failed frame=" + frameIndex, e);
            return -1;
        }
    }

    /**
     * Each entry starts with unit gains and an identity 3x3 matrix, then takes its timestamp,
     * white level, gains and colour transform from the JSON. A missing results array leaves the
     * list empty; a parse failure is logged and keeps the entries already added.
     */
    public void parseResults(JSONObject rootJson) {
        this.results.clear();

        try {
            JSONArray resultsArray = rootJson.optJSONArray("results");
            if (resultsArray == null) {
                Log.w("BVRUltimateTAG", "BvrRawReader: no results array in JSON");
                return;
            }

            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject resultJson = resultsArray.getJSONObject(i);

                MotionSample sample = new MotionSample();
                sample.x = 1.0f;
                sample.y = 1.0f;
                sample.z = 1.0f;
                sample.w = 1.0f;
                sample.values = new float[] {
                        1.0f, 0.0f, 0.0f,
                        0.0f, 1.0f, 0.0f,
                        0.0f, 0.0f, 1.0f
                };

                sample.timestamp = resultJson.optLong("sensorTimestampNs", 0L);
                resultJson.optInt("iso", -1);
                resultJson.optLong("exposureNs", -1L);
                resultJson.optInt("postRawBoost", 100);
                // Falls back to whiteLevel, so open must set whiteLevel before calling this.
                sample.status = resultJson.optInt("dynamicWhiteLevel", this.whiteLevel);

                sample.x = (float) resultJson.optDouble("gainR", 1.0);
                sample.y = (float) resultJson.optDouble("gainGEven", 1.0);
                sample.z = (float) resultJson.optDouble("gainGOdd", 1.0);
                sample.w = (float) resultJson.optDouble("gainB", 1.0);

                JSONArray transformArray = resultJson.optJSONArray("colorTransform");
                // Only a 9-element array replaces the identity; a non-numeric element falls back
                // to 1 on the diagonal (indices 0, 4, 8, where j % 4 == 0) and 0 elsewhere.
                if (transformArray != null && transformArray.length() == 9) {
                    for (int j = 0; j < 9; j++) {
                        sample.values[j] = (float) transformArray.optDouble(j, (j % 4 == 0) ? 1.0 : 0.0);
                    }
                }

                // Entries without a positive sensor timestamp are dropped, so matching only ever
                // sees timed results.
                if (sample.timestamp > 0L) {
                    this.results.add(sample);
                }
            }

            this.results.size();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "BvrRawReader: readResults failed", e);
        }
    }
}
