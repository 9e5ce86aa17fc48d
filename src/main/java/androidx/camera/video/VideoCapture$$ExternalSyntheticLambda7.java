/*
 * Compares two objects in one of four ways, picked by the id given at construction, using the one
 * captured object. The ways are: nearness of a size to a rectangle, a rank by surface container
 * class, a descending score, and the order of buttons in a group.
 */
package androidx.camera.video;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Size;
import android.view.ViewGroup;

import androidx.camera.core.Preview;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.streamsharing.StreamSharing;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil$ScoreProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import io.socket.utf8.UTF8;

import java.util.Comparator;

public final /* synthetic */ class VideoCapture$$ExternalSyntheticLambda7 implements Comparator {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ VideoCapture$$ExternalSyntheticLambda7(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int abs;
        switch (this.$r8$classId) {
            case 0:
                Rect rect = (Rect) this.f$0;
                Size size = (Size) obj;
                Size size2 = (Size) obj2;
                // Distance is the sum of the absolute width and height gaps to the rectangle, and
                // smaller comes first. With a 640x480 rect, 640x480 scores 0 and 800x600 scores
                // 160+120=280, so the result is 0-280=-280 and the exact size sorts first.
                abs = (Math.abs(size.getHeight() - rect.height()) + Math.abs(size.getWidth() - rect.width())) - (Math.abs(size2.getHeight() - rect.height()) + Math.abs(size2.getWidth() - rect.width()));
                break;
            case 1:
                ((UTF8.Options) this.f$0).getClass();
                // MediaCodec surfaces rank 2, Preview or StreamSharing surfaces rank 0, and all
                // others rank 1, sorted ascending. Preview against MediaCodec gives 0-2=-2, so the
                // preview output comes first.
                abs = (((SessionConfig.OutputConfig) obj).getSurface().getContainerClass() == MediaCodec.class ? 2 : (((SessionConfig.OutputConfig) obj).getSurface().getContainerClass() == Preview.class || ((SessionConfig.OutputConfig) obj).getSurface().getContainerClass() == StreamSharing.class) ? 0 : 1) - (((SessionConfig.OutputConfig) obj2).getSurface().getContainerClass() == MediaCodec.class ? 2 : (((SessionConfig.OutputConfig) obj2).getSurface().getContainerClass() == Preview.class || ((SessionConfig.OutputConfig) obj2).getSurface().getContainerClass() == StreamSharing.class) ? 0 : 1);
                break;
            case 2:
                MediaCodecUtil$ScoreProvider scoreProvider = (MediaCodecUtil$ScoreProvider) this.f$0;
                // Operands are reversed so higher scores sort first. With scores 5 and 3 the
                // result is 3-5=-2, which puts the 5 first.
                return scoreProvider.getScore(obj2) - scoreProvider.getScore(obj);
            default:
                ViewGroup materialButtonGroup = (MaterialButtonGroup) this.f$0;
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                int i = MaterialButtonGroup.$r8$clinit;
                // Unchecked buttons come before checked ones, then unpressed before pressed, and
                // ties fall back to child index. A button not in the group has index -1 and sorts
                // first.
                abs = Boolean.valueOf(materialButton.checked).compareTo(Boolean.valueOf(materialButton2.checked));
                if (abs == 0) {
                    abs = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (abs == 0) {
                        abs = Integer.compare(materialButtonGroup.indexOfChild(materialButton), materialButtonGroup.indexOfChild(materialButton2));
                        break;
                    }
                }
                break;
        }
        return abs;
    }
}
