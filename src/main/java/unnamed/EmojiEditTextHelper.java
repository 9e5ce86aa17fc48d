/*
 * Attaches an EmojiTextWatcher to an EditText and installs a single process-wide
 * ChangeWatcherFactory as its editable factory, creating that factory lazily on first use.
 */
package unnamed;

import android.widget.EditText;

public final class EmojiEditTextHelper {
    public final EditText editText;
    public final EmojiTextWatcher textWatcher;

    public EmojiEditTextHelper(EditText editText) {
        this.editText = editText;
        this.textWatcher = new EmojiTextWatcher(editText);
        editText.addTextChangedListener(this.textWatcher);
        if (ChangeWatcherFactory.instance == null) {
            Object lock = ChangeWatcherFactory.LOCK;
            synchronized (lock) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one factory.
                if (ChangeWatcherFactory.instance == null) {
                    ChangeWatcherFactory factory = new ChangeWatcherFactory();
                    try {
                        // The class is loaded without being initialized; if it cannot be found,
                        // changeWatcherClass stays unset but the factory is still published.
                        ChangeWatcherFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                ChangeWatcherFactory.class.getClassLoader());
                    } catch (Throwable e) {
                        // the platform change watcher class is optional
                    }
                    ChangeWatcherFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(ChangeWatcherFactory.instance);
    }
}
