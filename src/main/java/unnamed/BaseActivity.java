package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The common base of the app's AppCompat screens.
 */
public class BaseActivity extends AppCompatActivity {
}
