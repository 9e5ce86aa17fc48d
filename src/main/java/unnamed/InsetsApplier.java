/*
 * Callback contract that receives a view, its window insets and its recorded initial padding, and
 * returns a WindowInsetsCompat.
 */
package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public interface InsetsApplier {
    public abstract WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsetsCompat, InitialPadding initialPadding);
}
