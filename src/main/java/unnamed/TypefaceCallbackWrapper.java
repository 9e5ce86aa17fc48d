/*
 * Typeface callback that marks its TypefaceHolder ready and notifies the listener when retrieval
 * fails or when a font is retrieved with the flag false. The listener is notified only if
 * listenerRef still yields one.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallbackWrapper extends TypefaceCallback {
    public final TypefaceHolder holder;

    public TypefaceCallbackWrapper(TypefaceHolder typefaceHolder) {
        this.holder = typefaceHolder;
    }

    @Override
    public final void onRetrievalFailed(int i) {
        TypefaceHolder typefaceHolder = this.holder;
        typefaceHolder.ready = true;
        TypefaceListener typefaceListener = (TypefaceListener) typefaceHolder.listenerRef.get();
        if (typefaceListener != null) {
            typefaceListener.onFontChanged();
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // When the flag is true, nothing is marked or notified.
        if (!z) {
            TypefaceHolder typefaceHolder = this.holder;
            typefaceHolder.ready = true;
            TypefaceListener typefaceListener = (TypefaceListener) typefaceHolder.listenerRef.get();
            if (typefaceListener != null) {
                typefaceListener.onFontChanged();
            }
        }
    }
}
