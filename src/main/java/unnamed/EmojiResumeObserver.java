/*
 * One-shot lifecycle observer. On resume it posts an EmojiLoadRunnable to the main thread with a
 * 500 ms delay, using an async Handler on API 28 and later and a plain one on older versions. It
 * then removes itself from the registry.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;
import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.LifecycleOwner;

public final class EmojiResumeObserver implements ResumeObserver {
    public final ObserverRegistry registry;

    /**
     * The initializer argument is not stored.
     */
    public EmojiResumeObserver(EmojiCompatInitializer initializer, ObserverRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        (Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(new EmojiLoadRunnable(), 500L);
        this.registry.removeObserver(this);
    }
}
