/*
 * Wraps another KeyListener so that backspace and forward-delete key presses go first to
 * KeyDeleteHandler. Every other call, and any delete press that handler declines, passes unchanged
 * to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class BackspaceAwareKeyListener implements KeyListener {
    public final KeyListener delegate;

    public BackspaceAwareKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override // android.text.method.KeyListener
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // KEYCODE_DEL is backspace and is handled with false; KEYCODE_FORWARD_DEL is handled with
        // true; any other key leaves onKeyDown false so it reaches the delegate.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            onKeyDown = keyCode == KeyEvent.KEYCODE_FORWARD_DEL ? KeyDeleteHandler.handleDelete(editable, event, true) : false;
        } else {
            onKeyDown = KeyDeleteHandler.handleDelete(editable, event, false);
        }
        // When the delete handler consumed the press, the delegate is skipped entirely, and meta
        // key state is adjusted here in its place so a held modifier does not linger after the
        // edit.
        if (onKeyDown) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        } else if (this.delegate.onKeyDown(view, editable, keyCode, event)) {
            return true;
        } else {
            return false;
        }
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, editable, keyCode, event);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyOther(View view, Editable editable, KeyEvent event) {
        return this.delegate.onKeyOther(view, editable, event);
    }

    @Override // android.text.method.KeyListener
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }
}
