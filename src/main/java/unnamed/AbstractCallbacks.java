package unnamed;

import java.util.ArrayList;

public abstract class AbstractCallbacks {
    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onEvent(long url, long code, String message, int httpStatusCode, long errorCode) {
    }

    public abstract void onRelease();

    public void onIndicesChanged(int[] indices) {
    }

    public void onCountChanged(int count, int[] itemIds) {
    }

    public void onOrderChanged(int[] order) {
    }

    public void onSelectionChanged(int[] itemIds) {
    }

    public void onTrackGroupsChanged(TrackGroupInfo[] arr) {
    }

    public void onListsChanged(int flags, ArrayList stack, ArrayList list) {
    }

    public void onFinish() {
    }
}
