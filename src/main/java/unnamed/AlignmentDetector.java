package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * Searches a region of a {@link BitMatrix} for a small black-white-black pattern around an
 * estimated position, and estimates module sizes from black-white-black runs between points.
 */
public final class AlignmentDetector {

  public final BitMatrix image;
  public EventListener callback;

  public AlignmentDetector(BitMatrix image) {
    this.image = image;
  }

  /**
   * <p>Estimates the module size from the black-white-black runs between the two points,
   * measured in both directions.</p>
   */
  public final float calculateModuleSize(FinderPoint first, FinderPoint second) {
    int x1 = (int) first.x;
    int y1 = (int) first.y;
    int x2 = (int) second.x;
    int y2 = (int) second.y;
    // Each point is measured toward the other. Runs of 70 and 84 pixels give 154 / 14 = 11 per
    // module. If both runs are NaN, the result is NaN.
    float size1 = sizeOfBlackWhiteBlackRunBothWays(x1, y1, x2, y2);
    float size2 = sizeOfBlackWhiteBlackRunBothWays((int) second.x, y2, (int) first.x, y1);
    if (Float.isNaN(size1)) {
      return size2 / 7.0f;
    }
    if (Float.isNaN(size2)) {
      return size1 / 7.0f;
    }
    // Each run is taken to span 7 modules; with both runs, divide the sum by 14.
    return (size1 + size2) / 14.0f;
  }

  /**
   * <p>Scans the region around ({@code estX}, {@code estY}) line by line, starting at the middle
   * line and working outward, for a confirmed pattern.</p>
   *
   * @param moduleSize estimated module size so far
   * @param allowanceFactor multiple of the module size to search in all directions from the location
   * @return the confirmed pattern, or the first candidate if none was confirmed
   * @throws NotFoundException if the region is too small or no candidate was found
   */
  public final Vector3 findAlignmentInRegion(float moduleSize, float allowanceFactor, int estX, int estY)
      throws NotFoundException {

    // Look for a pattern (3 modules in size) around where it should be
    int allowance = (int) (allowanceFactor * moduleSize);
    int startX = Math.max(0, estX - allowance);
    // endX and endY are extents, not coordinates. With estX 50, allowance 20 and width 1000,
    // startX is 30 and endX is 70 - 30 = 40. Each extent must span at least 3 modules.
    int endX = Math.min(image.width - 1, estX + allowance) - startX;
    if (endX < 3 * moduleSize) {
      throw NotFoundException.INSTANCE;
    }

    int startY = Math.max(0, estY - allowance);
    int endY = Math.min(image.height - 1, estY + allowance) - startY;
    if (endY < 3 * moduleSize) {
      throw NotFoundException.INSTANCE;
    }

    AlignmentScanner scanner = new AlignmentScanner(image, startX, startY, endX, endY, moduleSize, callback);

    int width = scanner.width;
    int left = scanner.startX;
    int right = left + width;
    int mid = scanner.startY + scanner.height / 2;
    int[] stateCount = new int[3];
    // Scan each line, starting at the middle and working outward
    for (int iGen = 0; iGen < scanner.height; iGen++) {
      // Lines are visited in the order mid, mid-1, mid+1, mid-2, mid+2, and so on, so lines
      // nearest the estimate are tried first.
      int y = mid + (((iGen & 0x01) == 0) ? ((iGen + 1) / 2) : -((iGen + 1) / 2));

      // Counts restart on every line; a run never carries over from the line before.
      stateCount[0] = 0;
      stateCount[1] = 0;
      stateCount[2] = 0;
      int j = left;
      // Burn off leading white pixels before anything else; if we start in the middle of
      // a white run, it doesn't make sense to count its length, since we don't know if the
      // white run continued to the left of the start point
      while (j < right && !image.get(j, y)) {
        j++;
      }
      // In this scan, state 1 counts black pixels and states 0 and 2 count white. The first black
      // pixel moves straight to state 1, so the leading white count stays 0.
      int currentBlackState = 0;
      while (j < right) {
        if (image.get(j, y)) {
          if (currentBlackState == 1) {
            stateCount[1]++;
          } else {
            if (currentBlackState == 2) {
              if (scanner.isPatternCross(stateCount)) {
                Vector3 confirmed = scanner.tryConfirm(y, j, stateCount);
                if (confirmed != null) {
                  return confirmed;
                }
              }
              // No match: the trailing white run becomes the leading run of the next candidate,
              // and this black pixel starts a new middle run.
              stateCount[0] = stateCount[2];
              stateCount[1] = 1;
              stateCount[2] = 0;
              currentBlackState = 1;
            }
            else {
              currentBlackState++;
              stateCount[currentBlackState]++;
            }
          }
        }
        else {
          if (currentBlackState == 1) {
            currentBlackState++;
          }
          stateCount[currentBlackState]++;
        }
        j++;
      }
      // A run that reaches the right edge has no closing black pixel, so it is checked once more
      // at the end of the line.
      if (scanner.isPatternCross(stateCount)) {
        Vector3 confirmed = scanner.tryConfirm(y, right, stateCount);
        if (confirmed != null) {
          return confirmed;
        }
      }

    }

    // Nothing was confirmed; fall back to the first candidate, if any.
    if (!scanner.candidates.isEmpty()) {
      return (Vector3) scanner.candidates.get(0);
    }

    throw NotFoundException.INSTANCE;
  }

  /**
   * Computes the total width of a run of black-white-black pixels along the line from
   * (fromX,fromY) toward (toX,toY).
   *
   * @return The total width, or {@link Float#NaN} if it cannot be found
   */
  public final float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
    // Mild variant of Bresenham's algorithm
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    // For steep lines the axes are swapped, so x is always the major axis and advances one pixel
    // per step.
    if (steep) {
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }

    int dx = Math.abs(toX - fromX);
    int dy = Math.abs(toY - fromY);
    // Starting at -dx/2 makes y step near the midpoint. With dx 10 and dy 3, error goes -5, -2, 1,
    // so y first changes on the third pixel.
    int error = -dx / 2;
    int xstep = fromX < toX ? 1 : -1;
    int ystep = fromY < toY ? 1 : -1;

    // In black pixels, looking for white, first or second time.
    int state = 0;
    // Loop up until x == toX, but not beyond
    int xLimit = toX + xstep;
    for (int x = fromX, y = fromY; x != xLimit; x += xstep) {
      int realX = steep ? y : x;
      int realY = steep ? x : y;

      // Does current pixel mean we have moved white to black or vice versa?
      // Scanning black in state 0,2 and white in state 1, so if we find the wrong
      // color, advance to next state or end if we are in state 2 already
      if ((state == 1) == image.get(realX, realY)) {
        if (state == 2) {
          // Distance is taken in the possibly swapped coordinates; swapping both points' axes
          // leaves it unchanged.
          return MathUtils.distance(x, y, fromX, fromY);
        }
        state++;
      }

      error += dy;
      if (error > 0) {
        // x keeps advancing, but y is never moved past toY.
        if (y == toY) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }
    // Found black-white-black; give the benefit of the doubt that the next pixel outside the image
    // is "white" so this last point at (toX+xStep,toY) is the right ending. This is really a
    // small approximation; (toX+xStep,toY+yStep) might be really correct. Ignore this.
    if (state == 2) {
      return MathUtils.distance(toX + xstep, toY, fromX, fromY);
    }
    // else we didn't find even black-white-black; no estimate is really possible
    return Float.NaN;

  }

  /**
   * Computes the total width of a run of black-white-black pixels around (fromX,fromY)
   * in both directions: toward (toX,toY) and toward its mirror point, clipped to the image.
   */
  public final float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {

    float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);

    // Now count other way -- don't run off image though of course
    float scale = 1.0f;
    // The mirror point is clipped to the image, and the scale shortens the other axis to match.
    // From (10,10) toward (30,20), otherToX is -10, scale is 10 / 20 = 0.5, X clips to 0 and
    // otherToY becomes 10 - 10 * 0.5 = 5.
    int otherToX = fromX - (toX - fromX);
    if (otherToX < 0) {
      scale = (float) fromX / (fromX - otherToX);
      otherToX = 0;
    } else if (otherToX >= image.width) {
      scale = (float) (image.width - 1 - fromX) / (otherToX - fromX);
      otherToX = image.width - 1;
    }
    int otherToY = (int) (fromY - (toY - fromY) * scale);

    // Y is clipped the same way. X is then pulled in by the Y scale, so the clipped point stays on
    // the mirrored line.
    scale = 1.0f;
    if (otherToY < 0) {
      scale = (float) fromY / (fromY - otherToY);
      otherToY = 0;
    } else if (otherToY >= image.height) {
      scale = (float) (image.height - 1 - fromY) / (otherToY - fromY);
      otherToY = image.height - 1;
    }
    otherToX = (int) (fromX + (otherToX - fromX) * scale);

    // If either direction returns NaN, the sum and the final result are NaN.
    result += sizeOfBlackWhiteBlackRun(fromX, fromY, otherToX, otherToY);

    // Middle pixel is double-counted this way; subtract 1
    return result - 1.0f;
  }

}
