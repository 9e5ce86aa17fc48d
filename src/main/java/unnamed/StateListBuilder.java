/*
 * Collects state specs and their values in two parallel arrays and records a default value, then
 * turns them into a StateList. addState appends at index size and grows both arrays together.
 * build passes the builder itself to StateList.
 */
package unnamed;

import android.util.StateSet;

import java.util.Arrays;

public final class StateListBuilder {
    public int size;
    public int[][] stateSpecs;
    public StateValue[] stateValues;
    public StateValue defaultValue;
    public StateProperty primaryState;
    public StateProperty secondaryState;
    public StateProperty tertiaryState;
    public StateProperty quaternaryState;

    public StateListBuilder(StateValue defaultValue) {
        reset();
        addState(StateSet.WILD_CARD, defaultValue);
    }

    public void addState(int[] stateSpec, StateValue value) {
        // StateSet.WILD_CARD is an empty spec, so the constructor's first call sets defaultValue
        // through either condition.
        if ((size == 0) || (stateSpec.length == 0)) {
            this.defaultValue = value;
        }

        // Grow both arrays by 10 slots when full.
        if (size >= stateSpecs.length) {
            // Example: with size 10 and 10 slots, both arrays become 20 long.
            int growSize = size + 10;
            stateSpecs = Arrays.copyOf(stateSpecs, growSize);
            stateValues = Arrays.copyOf(stateValues, growSize);
        }

        stateSpecs[size] = stateSpec;
        stateValues[size] = value;
        ++size;
    }

    public StateList build() {
        return (size == 0) ? null : new StateList(this);
    }

    public void reset() {
        this.defaultValue = new StateValue();
        this.stateSpecs = new int[10][];
        this.stateValues = new StateValue[10];
    }

    public StateListBuilder() {
    }
}
