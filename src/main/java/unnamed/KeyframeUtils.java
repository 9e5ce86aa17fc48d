/*
 * Parses keyframes from a JSON reader and builds the interpolators they use. parseKeyframe chooses
 * between a plain value, a regular keyframe and a path keyframe based on its flags. The object
 * readers map keys by their position in fullNames and turn control points into interpolators
 * through createInterpolator. createInterpolator keeps a lazily created cache, guarded by the
 * class lock, of weakly held interpolators keyed by an integer hash of the clamped control points,
 * so equal curves share one object while it stays reachable.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import java.lang.ref.WeakReference;

public abstract class KeyframeUtils {

  /**
   * Shared default for keyframes that have hold set or lack usable control points.
   */
  public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
  /**
   * selectName gives 0 for "x" and 1 for "y" inside split control-point objects.
   */
  public static final StringOptions pathNames = StringOptions.of("x", "y");
  /**
   * Index order fixes the switch cases below: t=0 start frame, s=1 start value, e=2 end value, o=3
   * first control point, i=4 second control point, h=5 hold, to=6 and ti=7 spatial points.
   */
  public static final StringOptions fullNames = StringOptions.of("t", "s", "e", "o", "i", "h", "to", "ti");
  /**
   * Created on first use and only read or written while holding the KeyframeUtils class lock.
   */
  public static SparseReferenceMap cache;

  /**
   * The clamps write back into the passed points, so callers see the clamped values afterwards.
   */
  public static Interpolator createInterpolator(PointF cp1, PointF cp2) {
    // Control point x values are kept within [-1, 1], y values within [-100, 100].
    cp1.x = FloatUtils.clamp(cp1.x, -1f, 1f);
    cp1.y = FloatUtils.clamp(cp1.y, -100f, 100f);
    cp2.x = FloatUtils.clamp(cp2.x, -1f, 1f);
    cp2.y = FloatUtils.clamp(cp2.y, -100f, 100f);
    Matrix identity = MatrixConstants.IDENTITY;

    //  Hash cp1.x, cp1.y, cp2.x, cp2.y
    int hash = 17;
    if (cp1.x != 0) {
      hash = (int) (hash * 31 * cp1.x);
    }
    if (cp1.y != 0) {
      hash = (int) (hash * 31 * cp1.y);
    }
    if (cp2.x != 0) {
      hash = (int) (hash * 31 * cp2.x);
    }
    if (cp2.y != 0) {
      hash = (int) (hash * 31 * cp2.y);
    }
    synchronized (KeyframeUtils.class){
      if (cache == null) {
        cache = new SparseReferenceMap();
      }
    }

    final WeakReference<Interpolator> cached;
    synchronized (KeyframeUtils.class){
      cached = (WeakReference<Interpolator>) SparseObjectUtil.get(cache, hash);
    }

    // Entries hold weak references, so a hit whose interpolator was collected falls through, and a
    // new interpolator is built and stored under the same hash.
    if (cached != null){

      final Interpolator result = cached.get();
      if  (cached != null && result != null)
        return result;

    }

    Interpolator interpolator;
    try {
      interpolator = new PathInterpolator(cp1.x, cp1.y, cp2.x, cp2.y);
    } catch (IllegalArgumentException e) {
      // Only the loop-back rejection gets a retry with adjusted x values. Any other
      // IllegalArgumentException falls back to a new linear interpolator.
      if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
        // Retry with the first x at most 1 and the second x at least 0.
        interpolator = new PathInterpolator(Math.min(cp1.x, 1), cp1.y, Math.max(cp2.x, 0), cp2.y);
      } else {
        interpolator = new LinearInterpolator();
      }
    }
    try
    {
      final WeakReference<Interpolator> reference = new WeakReference<Interpolator>(interpolator);

      synchronized (KeyframeUtils.class){
        cache.put(hash, reference);
      }
    }catch (ArrayIndexOutOfBoundsException aiou)
    {
      // The interpolator is then simply not cached.
    }
    return interpolator;
  }

  public static Keyframe parseKeyframe(
      JsonEscapes reader, LottieComposition composition, float scale,
      ScaleFunction valueFactory, boolean animated, boolean pathKeyframe) {
    // Non-animated values are parsed straight from the reader with the scale and wrapped with no
    // frame or interpolator data.
    if (!animated) {
      return new Keyframe(valueFactory.parse(reader, scale));
    }

    // Path keyframes differ only in how they read "o" and "i".
    if (pathKeyframe) {
      return parsePathKeyframe(reader, composition, scale, valueFactory);
    }
    return parseKeyframe(reader, composition, scale, valueFactory);
  }

  /**
   * Like parseKeyframe, except that "o" and "i" may each be an object with separate x and y
   * entries, which yields two interpolators instead of one.
   */
  private static Keyframe parsePathKeyframe(
      JsonEscapes reader,
      LottieComposition composition,
      float scale,
      ScaleFunction valueFactory) {
    PointF cp1 = null;
    PointF cp2 = null;
    PointF xCp1 = null;
    PointF yCp1 = null;
    PointF xCp2 = null;
    PointF yCp2 = null;
    float startFrame = 0;
    Object startValue = null;
    Object endValue = null;
    boolean hold = false;
    PointF pathCp1 = null;
    PointF pathCp2 = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(fullNames)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueFactory.parse(reader, scale);
          break;
        case 2:
          endValue = valueFactory.parse(reader, scale);
          break;
        case 3:
          // peek() gives 3 at the start of an object and 7 at a number.
          if (reader.peek() == 3) {
            reader.beginObject();
            float inX = 0;
            float outX = inX;
            float inY = 0;
            float outY = inY;
            while (reader.hasNext()) {
              switch (reader.selectName(pathNames)) {
                case 0:
                  // A lone number sets both out and in. An array gives its first element as out
                  // and an optional second element as in, and when the second is absent, in copies
                  // out. For example, x:[0.2,0.3] with y:[0.4] yields out=(0.2,0.4) and
                  // in=(0.3,0.4).
                  if (reader.peek() == 7) {
                        inX = outX = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    outX = (float) reader.nextDouble();
                    inX = (reader.peek() == 7) ? (float) reader.nextDouble() : outX;
                    reader.endArray();
                  }
                  break;
                case 1:
                  if (reader.peek() == 7) {
                        inY = outY = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    outY = (float) reader.nextDouble();
                    inY = (reader.peek() == 7) ? (float) reader.nextDouble() : outY;
                    reader.endArray();
                  }
                  break;
                default:
                  reader.skipValue();
              }
            }
            // The out values feed the first split curve and the in values the second, pairing with
            // the same split of "i" at construction below.
            xCp1 = new PointF(outX, outY);
            yCp1 = new PointF(inX, inY);
            reader.endObject();
          } else {
            // Plain control points are read with scale 1; only the "to" and "ti" spatial points
            // use the caller's scale.
            cp1 = PathValueParser.parsePoint(reader, 1f);
          }
          break;
        case 4:
          if (reader.peek() == 3) {
            reader.beginObject();
            float inX = 0;
            float outX = inX;
            float inY = 0;
            float outY = inY;
            while (reader.hasNext()) {
              switch (reader.selectName(pathNames)) {
                case 0:
                  if (reader.peek() == 7) {
                        inX = outX = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    outX = (float) reader.nextDouble();
                    inX = (reader.peek() == 7) ? (float) reader.nextDouble() : outX;
                    reader.endArray();
                  }
                  break;
                case 1:
                  if (reader.peek() == 7) {
                        inY = outY = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    outY = (float) reader.nextDouble();
                    inY = (reader.peek() == 7) ? (float) reader.nextDouble() : outY;
                    reader.endArray();
                  }
                  break;
                default:
                  reader.skipValue();
              }
            }
            xCp2 = new PointF(outX, outY);
            yCp2 = new PointF(inX, inY);
            reader.endObject();
          } else {
            cp2 = PathValueParser.parsePoint(reader, 1f);
          }
          break;
        case 5:
          // Hold is set only when the integer is exactly 1.
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = PathValueParser.parsePoint(reader, scale);
          break;
        case 7:
          pathCp2 = PathValueParser.parsePoint(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    Interpolator interpolator = linearInterpolator;
    Interpolator pathInterpolatorCp1 = null;
    Interpolator pathInterpolatorCp2 = null;
    // Hold wins first, then a plain pair from "o" and "i", then four split points. Any other mix,
    // such as one plain and one split point, stays linear.
    if (hold) {
      endValue = startValue;
    } else if (cp1 != null && cp2 != null) {
      interpolator = createInterpolator(cp1, cp2);
    } else if (xCp1 != null && yCp1 != null && xCp2 != null && yCp2 != null) {
      pathInterpolatorCp1 = createInterpolator(xCp1, xCp2);
      pathInterpolatorCp2 = createInterpolator(yCp1, yCp2);
      // A null single interpolator marks that the two split interpolators are used instead.
      interpolator = null;
    }

    Keyframe keyframe;
    // The two-interpolator constructor is chosen only when both split curves were built.
    if (pathInterpolatorCp1 != null && pathInterpolatorCp2 != null) {
      keyframe = new Keyframe(
          composition, startValue, endValue, pathInterpolatorCp1, pathInterpolatorCp2, startFrame);
    } else {
      keyframe = new Keyframe(
          composition, startValue, endValue, interpolator, startFrame, null);
    }
    // The spatial points stay null when "to" or "ti" is absent.
    keyframe.startPoint = pathCp1;
    keyframe.endPoint = pathCp2;
    return keyframe;
  }

  /**
   * Reads a keyframe whose "o" and "i" are single points. Keys outside fullNames are skipped.
   */
  private static Keyframe parseKeyframe(
      JsonEscapes reader,
      LottieComposition composition,
      float scale,
      ScaleFunction valueFactory) {
    float startFrame = 0f;
    Object startValue = null;
    Object endValue = null;
    boolean hold = false;
    PointF inTangent = null;
    PointF outTangent = null;
    PointF spatialStartValue = null;
    PointF spatialEndValue = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(fullNames)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueFactory.parse(reader, scale);
          break;
        case 2:
          endValue = valueFactory.parse(reader, scale);
          break;
        case 3:
          inTangent = PathValueParser.parsePoint(reader, 1f);
          break;
        case 4:
          outTangent = PathValueParser.parsePoint(reader, 1f);
          break;
        case 5:
          hold = reader.nextInt() == 1;
          break;
        case 6:
          spatialStartValue = PathValueParser.parsePoint(reader, scale);
          break;
        case 7:
          spatialEndValue = PathValueParser.parsePoint(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    Interpolator interpolator;
    // Hold copies the start value to the end and ignores any tangents. Without both tangents the
    // keyframe is linear.
    if (hold) {
      endValue = startValue;
      interpolator = linearInterpolator;
    } else if (inTangent != null && outTangent != null) {
      interpolator = createInterpolator(inTangent, outTangent);
    } else {
      interpolator = linearInterpolator;
    }

    Keyframe keyframe = new Keyframe(composition, startValue, endValue, interpolator, startFrame, null);
    keyframe.startPoint = spatialStartValue;
    keyframe.endPoint = spatialEndValue;
    return keyframe;
  }
}
