/*
 * Collects state specs and their drawable states in parallel growable arrays and builds a
 * state-list model from them. The one-argument constructor resets the arrays and registers its
 * value under the wildcard spec, so build then returns a model. The no-argument constructor leaves
 * both arrays null, so reset must run before addState.
 */
package unnamed;

import android.util.StateSet;

public final class StateListBuilder2 {
    public int size;
    public DrawableState defaultState;
    public int[][] stateSpecs;
    public DrawableState[] stateValues;
    public StateListBuilder primarySpec;
    public StateListBuilder secondarySpec;
    public StateListBuilder tertiarySpec;
    public StateListBuilder quaternarySpec;

    public StateListBuilder2(DrawableState defaultState) {
        reset();
        addState(StateSet.WILD_CARD, defaultState);
    }

    public final void addState(int[] states, DrawableState value) {
        int i = this.size;
        // The first entry, or any entry with an empty spec such as the wildcard, becomes the
        // default, and a later one replaces an earlier one.
        if (i == 0 || states.length == 0) {
            this.defaultState = value;
        }
        int[][] specs = this.stateSpecs;
        // When full, both arrays grow to ten slots past the current count; a full 10-slot array
        // becomes 20 slots with its ten entries copied over.
        if (i >= specs.length) {
            int[][] grownSpecs = new int[i + 10][];
            System.arraycopy(specs, 0, grownSpecs, 0, i);
            this.stateSpecs = grownSpecs;
            DrawableState[] grownValues = new DrawableState[i + 10];
            System.arraycopy(this.stateValues, 0, grownValues, 0, i);
            this.stateValues = grownValues;
        }
        this.stateSpecs[this.size] = states;
        this.stateValues[this.size] = value;
        this.size++;
    }

    public final StateListModel build() {
        // With no entries there is nothing to build, so null is returned.
        if (this.size == 0) {
            return null;
        }
        return new StateListModel(this);
    }

    public final void reset() {
        this.defaultState = new DrawableState();
        this.stateSpecs = new int[10][];
        this.stateValues = new DrawableState[10];
    }

    public StateListBuilder2() {
    }
}
