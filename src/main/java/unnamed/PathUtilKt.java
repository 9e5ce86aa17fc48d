/*
 * Builds and cleans file paths held as byte strings. resolve joins a child onto a base unless the
 * child already has a root or volume letter, then passes the result to buildPath. buildPath keeps
 * the root prefix, splits on either separator, drops "." and empty segments, applies "..", and
 * rejoins with the root's separator. rootLength and volumeRoot inspect a path, and the slashFrom
 * methods map separator text to the cached byte strings.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public abstract class PathUtilKt {

  /**
   * Separator and dot byte strings are built once and compared against segments by value.
   */
  public static final EchConfigSource SLASH;

  public static final EchConfigSource BACKSLASH;

  public static final EchConfigSource BOTH_SLASHES;

  public static final EchConfigSource DOT;

  public static final EchConfigSource DOT_DOT;

  static {
    EchConfigSource empty = EchConfigSource.EMPTY;
    SLASH = ByteStrings.encodeString("/");
    BACKSLASH = ByteStrings.encodeString("\\");
    BOTH_SLASHES = ByteStrings.encodeString("/\\");
    DOT = ByteStrings.encodeString(".");
    DOT_DOT = ByteStrings.encodeString("..");
  }

  public static final CleanFile resolve(CleanFile base, CleanFile child, boolean normalize) {
    // A child with its own root or volume letter replaces the base entirely.
    if (rootLength(child) != -1 || child.volumeLetter() != null) {
      return child;
    }

    // The separator comes from the base, then the child, then the platform default.
    EchConfigSource suffix = volumeRoot(base);
    if (suffix == null) {
      suffix = volumeRoot(child);
      if (suffix == null) {
        suffix = slashFromString(CleanFile.DIRECTORY_SEPARATOR);
      }
    }

    Buffer2 buffer = new Buffer2();
    buffer.write(base.bytes);
    // A separator is written only after a non-empty base, so an empty base yields the child alone.
    if (buffer.size > 0L) {
      buffer.write(suffix);
    }
    buffer.write(child.bytes);

    return buildPath(buffer, normalize);
  }

  public static final int rootLength(CleanFile path) {
    EchConfigSource bytes = path.bytes;

    // An empty path has no root.
    if (bytes.size() == 0) {
      return -1;
    }

    if (bytes.getByte(0) != '/' && bytes.getByte(0) != '\\') {
      // Without a leading separator, only the drive form such as "C:\" has a root, of length 3;
      // the ranges stop before '{' and '[', so only ASCII letters count.
      if (bytes.size() <= 2 || bytes.getByte(1) != ':' || bytes.getByte(2) != '\\') {
        return -1;
      }

      char it = (char) bytes.getByte(0);
      if (!('a' <= it && it < '{' || 'A' <= it && it < '[')) {
        return -1;
      }

      return 3;
    }

    // UNC path: root ends at the next backslash after the leading "\\".
    if (bytes.getByte(0) == '\\' && bytes.size() > 2 && bytes.getByte(1) == '\\') {
      EchConfigSource firstDoubleSlash = BACKSLASH;

      int i = bytes.indexOf(firstDoubleSlash.data, 2);
      return (i == -1) ? bytes.size() : i;
    }
    // A single leading separator is a root of length 1.
    return 1;
  }

  public static final EchConfigSource volumeRoot(CleanFile path) {
    EchConfigSource r;
    // When both separators appear, forward slash wins.
    if (EchConfigSource.find(path.bytes, SLASH) != -1) {
      r = SLASH;
    } else {
      if (EchConfigSource.find(path.bytes, BACKSLASH) != -1) {
        r = BACKSLASH;
      } else {
        r = null;
      }
    }
    return r;
  }

  public static final CleanFile buildPath(Buffer2 buffer, boolean normalize) {
    Buffer2 result = new Buffer2();
    EchConfigSource root = null;
    int depth = 0;

    // Consumes every leading separator, counting them and remembering the first as root.
    while (true) {
      if (!buffer.rangeEquals(((EchConfigSource) SLASH).data.length, 0L, SLASH)
              && !buffer.rangeEquals(((EchConfigSource) BACKSLASH).data.length, 0L, BACKSLASH)) {
        break;
      }
      byte slash = buffer.readByte();

      if (root == null) {
        root = slashFromByte(slash);
      }
      depth++;
    }

    // Two or more leading backslashes mark a network path, which keeps its double prefix.
    boolean isNetworkPath = (depth >= 2 && Intrinsics.areEqual(root, BACKSLASH));

    if (isNetworkPath) {
      result.write(root);
      result.write(root);
    } else if (depth > 0) {
      result.write(root);
    } else {
      // With no leading separator, root becomes the first separator found, or the default if there
      // is none.
      long index = buffer.indexOf(BOTH_SLASHES);

      if (root == null) {
        if (index == -1) {
          root = slashFromString(CleanFile.DIRECTORY_SEPARATOR);
        } else {
          root = slashFromByte(buffer.getByte(index));
        }
      }

      // A drive prefix is written to the result first: "C:\x" takes 3 bytes, "C:x" takes 2.
      if (Intrinsics.areEqual(root, BACKSLASH) && buffer.size >= 2L && buffer.getByte(1L) == ':') {
        char it = (char) buffer.getByte(0L);
        if (('a' <= it && it < '{') || ('A' <= it && it < '[')) {
          if (index == 2L) {
            result.writeFrom(3L, buffer);
          } else {
            result.writeFrom(2L, buffer);
          }
        }
      }
    }

    // Any written prefix means the path is rooted, which changes how ".." is handled.
    boolean leadingSlash = (result.size > 0L);
    ArrayList<EchConfigSource> parts = new ArrayList<>();

    while (true) {
      if (buffer.exhausted()) break;
      long index = buffer.indexOf(BOTH_SLASHES);
      EchConfigSource part;

      if (index == -1L) {
        part = buffer.readByteString(buffer.size);
      } else {
        part = buffer.readByteString(index);
        // Skips the separator that ended this segment.
        buffer.readByte();
      }

      if (Intrinsics.areEqual(part, DOT_DOT)) {
        // ".." directly after a root is dropped, so "/.." becomes "/".
        if (leadingSlash && parts.isEmpty()) {
          continue;
        } else if (normalize && (leadingSlash || !parts.isEmpty() && !Intrinsics.areEqual(IterableUtils.last(parts), DOT_DOT)) ) {
          // A network path keeps its first segment, so "\\server\.." stays "\\server".
          if (isNetworkPath && parts.size() == 1) {
            continue;
          }
          MutableCollectionsKt.dropLastElement(parts);
        } else {
          parts.add(part);
        }
      } else if (!Intrinsics.areEqual(part, DOT) && !Intrinsics.areEqual(part, EchConfigSource.EMPTY)) {
        parts.add(part);
      }
    }

    int size = parts.size();

    for (int idx = 0; idx < size; idx++) {
      if (idx > 0) {
        // Segments are rejoined with the root separator, so mixed separators come out uniform.
        result.write(root);
      }
      result.write(parts.get(idx));
    }

    // A path that reduces to nothing becomes ".".
    if (result.size == 0L) {
      result.write(DOT);
    }

    return new CleanFile(result.readByteString(result.size));
  }

  /**
   * Any byte other than the two separators goes to Preconditions2.fail.
   */
  public static final EchConfigSource slashFromByte(byte separator) {
    if (separator == '/') {
      return SLASH;
    }
    if (separator == '\\') {
      return BACKSLASH;
    }
    Preconditions2.fail(ErrorMessages.format(separator, "not a directory separator: "));
    return null;
  }

  public static final EchConfigSource slashFromString(String separator) {
    if (Intrinsics.areEqual(separator, "/")) {
      return SLASH;
    }
    if (Intrinsics.areEqual(separator, "\\")) {
      return BACKSLASH;
    }
    Preconditions2.fail(StringFormatter2.format("not a directory separator: ", separator));
    return null;
  }
}
