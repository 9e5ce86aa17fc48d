/*
 * Continuation for ListLoader.load: it keeps two lists and a label across suspensions, and on
 * resumption stores the value, sets the top bit of label and calls load again with itself.
 */
package unnamed;

import java.util.ArrayList;

public final class SuspendStateMachine extends Continuation2 {
    public ArrayList firstList;
    public ArrayList secondList;
    public Object result;
    public int label;
    public final ListLoader owner;

    public SuspendStateMachine(ListLoader owner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
