/*
 * Builds and shows a dialog for picking one of eight Lottie animations, laid out in a three-column
 * grid and using the owning RecordingController's service as its context. Each item carries a
 * display name, a download location and a local file name. The adapter receives the service, the
 * item list and a FloatingOverlayBuilder that holds the dialog. The dialog window's type and size
 * are set before show().
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.recorderengine.LottieAdapter;
import com.selvitro.recorderengine.LottieItem;
import com.selvitro.recorderengine.ScreenRecordService;

import java.util.Arrays;
import java.util.List;

public final class AnimationPickerRunnable implements Runnable {

    public final RecordingController owner;

    public AnimationPickerRunnable(RecordingController rc) {
        this.owner = rc;
    }

    @Override
    public final void run() {
        ScreenRecordService service = owner.service;
        boolean debug = ScreenRecordService.isRunning;
        List<LottieItem> items = Arrays.asList(
                new LottieItem("Arrow", "https://files.example/downloads/arrowdown.json", "arrowdown.json"),
                new LottieItem("Arrow2", "https://files.example/downloads/arrow.json", "arrow.json"),
                new LottieItem("Arrow Blue", "https://files.example/downloads/arrowblue.json", "arrowblue.json"),
                new LottieItem("Birthday", "https://files.example/downloads/Birthday.json", "Birthday.json"),
                new LottieItem("Share", "https://files.example/downloads/share.json", "share.json"),
                new LottieItem("Love", "https://files.example/downloads/love.json", "love.json"),
                new LottieItem("Like", "https://files.example/downloads/like.json", "like.json"),
                new LottieItem("Smiley", "https://files.example/downloads/smily.json", "smily.json")
        );
        // The builder takes its styling from the context it is given, so the service is wrapped to
        // apply the light Material dialog theme without an action bar.
        ContextThemeWrapper themeContext = new ContextThemeWrapper(service, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
        builder.setTitle("Choose an Animation");
        // The dialog is created before the adapter because the FloatingOverlayBuilder passed to
        // the adapter needs this dialog instance.
        AlertDialog dialog = builder.create();
        RecyclerView recycler = new RecyclerView(service);
        recycler.setLayoutManager(new GridLayoutManager(service, 3));
        recycler.setAdapter(new LottieAdapter(
                service,
                items,
                new FloatingOverlayBuilder(service, dialog)));
        builder.setView(recycler);
        builder.setNegativeButton("Cancel", null);
        dialog.setView(recycler);
        Window window = dialog.getWindow();
        if (window != null) {
            // Window type and layout must be set before show(); API level 26 and above gets one
            // type value and older releases get the other.
            window.setType(Build.VERSION.SDK_INT >= 26 ? 2038 : 2002);
            // -1 for both width and height is the platform's match-parent value, so the dialog
            // fills the available window area.
            window.setLayout(-1, -1);
        }
        dialog.show();
    }
}
