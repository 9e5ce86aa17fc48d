package unnamed;

import java.util.ArrayList;

/**
 * The positions chosen for deletion and the list they index.
 */
public final class DeleteRequest {
    public final ArrayList<Integer> positions;
    public final ArrayList<MediaEntry> entries;

    public DeleteRequest(ArrayList positions, ArrayList entries) {
        this.positions = positions;
        this.entries = entries;
    }
}
