/*
 * Turns path data text into PathSegment entries and replays them onto an android.graphics.Path.
 * parsePathData cuts the string at each command letter, splits the numbers after it and returns
 * null on a bad number. drawPathData walks the segments, keeping the current point, last control
 * point and subpath start across segments so relative, close and smooth commands resolve to
 * absolute positions. copyFloatArray trims the parse buffer to the count of numbers found.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class PathParser
{
    /**
     * Arrays.copyOf truncates or pads with zeros to newLength; a negative length calls
     * UnsupportedUtil.unsupported instead, and the method then yields null.
     */
    public static float[] copyFloatArray(final float[] array, final int newLength) {
        if (newLength >= 0) {
            return Arrays.copyOf(array, newLength);
        }
        UnsupportedUtil.unsupported();
        return null;
    }
    
    /**
     * Replays the segments onto the path; smooth curves reflect the previous control point.
     */
    public static void drawPathData(final PathSegment[] array, final Path path) {
        // Slots 0-1 hold the current point, 2-3 the last control point and 4-5 the start of the
        // subpath; all begin at 0, so a leading relative m is measured from the origin.
        final float[] current = new float[6];
        // Starting at 'm' means a leading s, S, t or T finds no earlier curve and does not
        // reflect.
        char previousCommand = 'm';
        for (final PathSegment pathSegment : array) {
            final char command = pathSegment.type;
            final float[] values = pathSegment.params;
            // Working copies for this segment; they are written back to current after the inner
            // loop so the next segment continues from here.
            float currentX = current[0];
            float currentY = current[1];
            float controlX = current[2];
            float controlY = current[3];
            float startX = current[4];
            float startY = current[5];
            int step;
            // step is how many numbers one repetition of the command takes, and extra groups
            // repeat the command, so L with values 1 2 3 4 draws two lines. The params must come
            // in whole groups of step.
            switch (command) {
                case 'A':
                case 'a':
                    step = 7;
                    break;
                case 'C':
                case 'c':
                    step = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    step = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    step = 4;
                    break;
                case 'Z':
                case 'z':
                    // Close returns to the subpath start and resets both the current and control
                    // points; parsePathData gives Z no numbers, so the inner loop below does not
                    // run for it.
                    path.close();
                    path.moveTo(startX, startY);
                    currentX = startX;
                    controlX = currentX;
                    currentY = startY;
                    controlY = currentY;
                    // falls through
                default:
                    step = 2;
                    break;
            }
            for (int j = 0; j < values.length; j += step) {
                float nextX;
                float nextY;
                switch (command) {
                    case 'A':
                        // Absolute arc: the end point is values 5 and 6, values 0 to 2 follow it,
                        // and values 3 and 4 become flags by being nonzero; the end point also
                        // becomes the control point.
                        PathSegment.drawArc(path, currentX, currentY, values[j + 5], values[j + 6], values[j], values[j + 1], values[j + 2], values[j + 3] != 0.0f, values[j + 4] != 0.0f);
                        controlX = values[j + 5];
                        nextY = values[j + 6];
                        controlY = nextY;
                        nextX = controlX;
                        break;
                    case 'C':
                        path.cubicTo(values[j], values[j + 1], values[j + 2], values[j + 3], values[j + 4], values[j + 5]);
                        nextX = values[j + 4];
                        nextY = values[j + 5];
                        // The second control point is kept so a following S or s can reflect it.
                        controlX = values[j + 2];
                        controlY = values[j + 3];
                        break;
                    case 'H':
                        // A horizontal line keeps the Y of the current point.
                        nextY = currentY;
                        path.lineTo(values[j], nextY);
                        nextX = values[j];
                        break;
                    case 'L':
                        path.lineTo(values[j], values[j + 1]);
                        nextX = values[j];
                        nextY = values[j + 1];
                        break;
                    case 'M':
                        nextX = values[j];
                        nextY = values[j + 1];
                        // Only the first pair moves and sets the subpath start; further pairs in
                        // the same segment draw lines.
                        if (j > 0) {
                            path.lineTo(nextX, nextY);
                        }
                        else {
                            path.moveTo(nextX, nextY);
                            startX = nextX;
                            startY = nextY;
                        }
                        break;
                    case 'Q':
                        path.quadTo(values[j], values[j + 1], values[j + 2], values[j + 3]);
                        controlX = values[j];
                        controlY = values[j + 1];
                        nextX = values[j + 2];
                        nextY = values[j + 3];
                        break;
                    case 'S':
                        // After a cubic, the first control point is the last control point
                        // mirrored through the current point, for example current (10,10) and
                        // control (6,8) give (14,12); otherwise it is the current point itself.
                        if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                            currentX = currentX * 2.0f - controlX;
                            currentY = currentY * 2.0f - controlY;
                        }
                        path.cubicTo(currentX, currentY, values[j], values[j + 1], values[j + 2], values[j + 3]);
                        controlX = values[j];
                        controlY = values[j + 1];
                        nextX = values[j + 2];
                        nextY = values[j + 3];
                        break;
                    case 'T':
                        if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                            currentX = currentX * 2.0f - controlX;
                            currentY = currentY * 2.0f - controlY;
                        }
                        path.quadTo(currentX, currentY, values[j], values[j + 1]);
                        nextX = values[j];
                        nextY = values[j + 1];
                        // The control point actually used is stored, so a chain of T commands
                        // keeps reflecting it.
                        controlX = currentX;
                        controlY = currentY;
                        break;
                    case 'V':
                        nextX = currentX;
                        path.lineTo(nextX, values[j]);
                        nextY = values[j];
                        break;
                    case 'a': {
                        // Relative arc: the end offset is added to the current point before
                        // drawing, and the absolute end becomes both the next point and the
                        // control point.
                        final float endX = values[j + 5] + currentX;
                        final float endY = values[j + 6] + currentY;
                        PathSegment.drawArc(path, currentX, currentY, endX, endY, values[j], values[j + 1], values[j + 2], values[j + 3] != 0.0f, values[j + 4] != 0.0f);
                        nextX = currentX + values[j + 5];
                        nextY = currentY + values[j + 6];
                        controlX = nextX;
                        controlY = nextY;
                        break;
                    }
                    case 'c':
                        path.rCubicTo(values[j], values[j + 1], values[j + 2], values[j + 3], values[j + 4], values[j + 5]);
                        // The control point is made absolute with the current point before that
                        // point is advanced; swapping these lines would shift the control by the
                        // segment's own end offset.
                        controlX = values[j + 2] + currentX;
                        controlY = values[j + 3] + currentY;
                        currentX += values[j + 4];
                        currentY += values[j + 5];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'h':
                        path.rLineTo(values[j], 0.0f);
                        currentX += values[j];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'l':
                        path.rLineTo(values[j], values[j + 1]);
                        currentX += values[j];
                        currentY += values[j + 1];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'm':
                        // The point is advanced first, so the subpath start saved below is
                        // absolute.
                        currentX += values[j];
                        currentY += values[j + 1];
                        if (j > 0) {
                            path.rLineTo(values[j], values[j + 1]);
                        }
                        else {
                            path.rMoveTo(values[j], values[j + 1]);
                            startX = currentX;
                            startY = currentY;
                        }
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'q':
                        path.rQuadTo(values[j], values[j + 1], values[j + 2], values[j + 3]);
                        controlX = values[j] + currentX;
                        controlY = values[j + 1] + currentY;
                        currentX += values[j + 2];
                        currentY += values[j + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 's': {
                        float reflectX;
                        float reflectY;
                        if (previousCommand != 'c' && previousCommand != 's' && previousCommand != 'C' && previousCommand != 'S') {
                            reflectX = 0.0f;
                            reflectY = 0.0f;
                        }
                        else {
                            // The reflection is given relative to the current point: current
                            // (10,10) and control (6,8) give an offset of (4,2); with no earlier
                            // cubic the offset is (0,0).
                            reflectY = currentY - controlY;
                            reflectX = currentX - controlX;
                        }
                        path.rCubicTo(reflectX, reflectY, values[j], values[j + 1], values[j + 2], values[j + 3]);
                        controlX = values[j] + currentX;
                        controlY = values[j + 1] + currentY;
                        currentX += values[j + 2];
                        currentY += values[j + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    }
                    case 't': {
                        float reflectX;
                        float reflectY;
                        if (previousCommand != 'q' && previousCommand != 't' && previousCommand != 'Q' && previousCommand != 'T') {
                            reflectY = 0.0f;
                            reflectX = 0.0f;
                        }
                        else {
                            reflectX = currentX - controlX;
                            reflectY = currentY - controlY;
                        }
                        path.rQuadTo(reflectX, reflectY, values[j], values[j + 1]);
                        // Both control coordinates use the current point from before this step:
                        // controlY is computed before currentY advances, and currentX is never
                        // advanced here.
                        controlY = reflectY + currentY;
                        nextX = currentX + values[j];
                        currentY += values[j + 1];
                        controlX = reflectX + currentX;
                        nextY = currentY;
                        break;
                    }
                    case 'v':
                        path.rLineTo(0.0f, values[j]);
                        currentY += values[j];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    // Letters without a case here draw nothing and leave the point unchanged.
                    default:
                        nextX = currentX;
                        nextY = currentY;
                        break;
                }
                currentX = nextX;
                currentY = nextY;
                // Set on each repetition so repeated S or T groups in one segment reflect from
                // each other.
                previousCommand = command;
            }
            current[0] = currentX;
            current[1] = currentY;
            current[2] = controlX;
            current[3] = controlY;
            current[4] = startX;
            current[5] = startY;
            // Set again after the segment so a command with no numbers, such as Z, still counts as
            // the previous one and blocks reflection in a following S or T.
            previousCommand = pathSegment.type;
        }
    }
    
    public static PathSegment[] parsePathData(final String pathData) {
        final ArrayList<PathSegment> list = new ArrayList<>();
        // start marks where the current segment's text begins; end starts at 1 so the letter at
        // index 0 is not taken as its own boundary.
        int start = 0;
        int end;
        for (end = 1; end < pathData.length(); end++) {
            // Advance to the next command letter; exponent markers are not commands
            for (; end < pathData.length(); end++) {
                final char letter = pathData.charAt(end);
                if (((letter - 'Z') * (letter - 'A') <= 0 || (letter - 'z') * (letter - 'a') <= 0) && letter != 'e'
                        && letter != 'E') {
                    break;
                }
            }
            // The segment is the command letter plus its numbers; spaces before the first letter
            // trim to empty and are skipped.
            final String trim = pathData.substring(start, end).trim();
            if (!trim.isEmpty()) {
                float[] copy;
                if (trim.charAt(0) != 'z' && trim.charAt(0) != 'Z') {
                    try {
                        // Each number takes at least one character, so the text length bounds the
                        // count.
                        final float[] results = new float[trim.length()];
                        final int length = trim.length();
                        int count = 0;
                        // Position 1 skips the command letter.
                        int position = 1;
                        while (position < length) {
                            boolean previousWasExponent = false;
                            boolean secondDot = false;
                            boolean endOfNumber = false;
                            boolean endsWithSignOrDot = false;
                            int index;
                            // A number ends at a space, a comma, a minus that is neither first nor
                            // after an exponent letter, or a second dot; for example 10-5 splits
                            // into 10 and -5, and 0.5.5 into 0.5 and .5, while 1e-3 stays whole.
                            for (index = position; index < trim.length(); index++) {
                                final char character = trim.charAt(index);
                                if (character != ' ') {
                                    if (character != 'E' && character != 'e') {
                                        switch (character) {
                                            case ',':
                                                previousWasExponent = false;
                                                endOfNumber = true;
                                                break;
                                            case '-':
                                                // A minus not following an exponent starts a new number
                                                if (index != position && !previousWasExponent) {
                                                    previousWasExponent = false;
                                                    endOfNumber = true;
                                                    endsWithSignOrDot = true;
                                                    break;
                                                }
                                                previousWasExponent = false;
                                                break;
                                            case '.':
                                                // A second dot starts a new number
                                                if (!secondDot) {
                                                    previousWasExponent = false;
                                                    secondDot = true;
                                                    break;
                                                }
                                                previousWasExponent = false;
                                                endOfNumber = true;
                                                endsWithSignOrDot = true;
                                                break;
                                            default:
                                                previousWasExponent = false;
                                                break;
                                        }
                                    }
                                    else {
                                        previousWasExponent = true;
                                    }
                                }
                                else {
                                    previousWasExponent = false;
                                    endOfNumber = true;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // Two separators in a row yield an empty token, which is skipped
                            // rather than parsed.
                            if (position < index) {
                                results[count] = Float.parseFloat(trim.substring(position, index));
                                count++;
                            }
                            // A minus or dot that ended the number also starts the next one, so
                            // scanning resumes on it instead of past it.
                            if (endsWithSignOrDot) {
                                position = index;
                            }
                            else {
                                position = index + 1;
                            }
                        }
                        copy = copyFloatArray(results, count);
                    }
                    catch (NumberFormatException obj) {
                        Logger9.logError(StringConcat.concat("error in parsing \"", trim, "\""), obj);
                        return null;
                    }
                }
                else {
                    copy = new float[0];
                }
                list.add(new PathSegment(trim.charAt(0), copy));
            }
            // The outer loop's end++ then moves past the letter just found, so the next scan looks
            // for the letter after it.
            start = end;
        }
        // Catches a lone letter left at the end, such as the z in M0 0z: after M0 0 the loop stops
        // with start at z and end one past it. When the last segment holds numbers, start equals
        // the length and nothing is added; an empty string adds nothing either.
        if (end - start == 1 && start < pathData.length()) {
            list.add(new PathSegment(pathData.charAt(start), new float[0]));
        }
        return list.toArray(new PathSegment[0]);
    }
}
