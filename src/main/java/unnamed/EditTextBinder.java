/*
 * Attaches a TextFieldHelper watcher to an EditText and installs one shared DynamicEditableFactory
 * as its editable factory. The factory is created lazily, at most once, with double-checked
 * locking on LOCK.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextBinder {
   public final EditText editText;
   public final TextFieldHelper textWatcher;

   public EditTextBinder(EditText editText) {
      this.editText = editText;
      this.textWatcher = new TextFieldHelper(editText);
      editText.addTextChangedListener(this.textWatcher);
      // The outer test skips the lock once the factory exists. The inner test stops two threads
      // that both saw null from each creating a factory.
      if (DynamicEditableFactory.instance == null) {
         Object lock = DynamicEditableFactory.LOCK;
         synchronized (lock) {
            if (DynamicEditableFactory.instance == null) {
               DynamicEditableFactory factory = new DynamicEditableFactory();
               try {
                  // Looks up the class without initializing it. The factory is stored whether or
                  // not the lookup succeeds.
                  DynamicEditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                        DynamicEditableFactory.class.getClassLoader());
               } catch (Throwable e) {
                  // The watcher class is optional; the factory works without it.
               }
               DynamicEditableFactory.instance = factory;
            }
         }
      }

      // Every binder sets the same shared instance.
      editText.setEditableFactory(DynamicEditableFactory.instance);
   }
}
