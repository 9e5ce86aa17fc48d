/*
 * Runs a list of Task2 actions in order and, if one throws ActionException, rolls back each
 * earlier action in reverse order, then rethrows the same exception; an empty list does nothing.
 */
package unnamed;

import java.util.List;

public abstract class ActionListRunner {
    public static void runAllOrRollBack(List actions) throws ActionException {
        if (!actions.isEmpty()) {
            int index = 0;

            try {
                do {
                    ((Task2)actions.get(index)).execute();
                    ++index;
                } while (index < actions.size());
            } catch (ActionException e) {
                // Starts one below the failing index because that action never completed, e.g. a
                // failure at index 2 rolls back 1 then 0.
                for(index -= 1; index >= 0; --index) {
                    ((Task2)actions.get(index)).rollback();
                }

                throw e;
            }

        }
    }
}
