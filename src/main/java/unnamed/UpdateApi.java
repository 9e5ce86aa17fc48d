/*
 * Static 3A update helper for UpdateSession that nulls the options selected by a bit mask and
 * forwards the rest to the session controller.
 */
package unnamed;

import java.util.List;

public interface UpdateApi {
    UpdateApiDefaults defaultPolicy = UpdateApiDefaults.INSTANCE;

    // Clears the arguments flagged in the mask before forwarding to the session's 3A update.
    static UpdateResult update3A(UpdateSession session, PrimarySetting firstOption, SecondarySetting secondOption,
            TertiarySetting thirdOption, List firstList, List secondList, List thirdList, int defaultMask) {
        // Bits 1, 2 and 4 null the three settings, and 32, 64 and 128 the three lists; mask 33 (32
        // + 1) nulls firstOption and firstList and keeps the rest.
        if ((defaultMask & 1) != 0) {
            firstOption = null;
        }
        if ((defaultMask & 2) != 0) {
            secondOption = null;
        }
        if ((defaultMask & 4) != 0) {
            thirdOption = null;
        }
        if ((defaultMask & 32) != 0) {
            firstList = null;
        }
        if ((defaultMask & 64) != 0) {
            secondList = null;
        }
        List lastList = (defaultMask & 128) != 0 ? null : thirdList;
        // A closed session gets an ErrorReporter message and a null result instead of a controller
        // call; the controller's fourth argument is always null.
        if (!session.closedState.isSet()) {
            return session.controller.update3A(firstOption, secondOption, thirdOption, null, firstList, secondList, lastList);
        }
        ErrorReporter.report("Cannot call update3A on ", session, " after close.");
        return null;
    }
}
