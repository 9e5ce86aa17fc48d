/*
 * Appends an int to the caller's builder, which mutates it, and then reports the builder's full
 * text through mainService.error.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public abstract class LogHelper3 {

    public static void appendAndLog(StringBuilder stringBuilder, int integer, MainService mainService) {
        stringBuilder.append(integer);
        mainService.error(stringBuilder.toString());
    }

}
