package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

import java.io.File;
import java.util.ArrayList;

public final class ShareClickListener implements View.OnClickListener {
    public final MotionPhotoPagerAdapter adapter;
    public final int position;

    public ShareClickListener(MotionPhotoPagerAdapter motionPhotoPagerAdapter, int i) {
        this.adapter = motionPhotoPagerAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.position;
        MotionPhotoPagerAdapter motionPhotoPagerAdapter = this.adapter;
        ArrayList arrayList = motionPhotoPagerAdapter.items;
        SpacePhotoActivity spacePhotoActivity = motionPhotoPagerAdapter.activity;
        try {
            Uri uri = ((MediaEntry) arrayList.get(i)).uri;
            boolean checked = ((MediaEntry) arrayList.get(i)).usesUri;
            String str = ((MediaEntry) arrayList.get(i)).path;
            File file = null;
            if (uri != null) {
                try {
                    String filePath = (uri.getScheme() == null || !uri.getScheme().startsWith("content")) ? uri.getPath() : AppUtils.getFilePath(spacePhotoActivity, uri);
                    if (filePath != null) {
                        file = new File(filePath);
                        MotionPhotoPagerAdapter.isMotionJpegFast2(file);
                        file.toString();
                    }
                } catch (Exception e) {
                    Log.w("BVRUltimateTAG", "⚠️ Motion photo detection failed", e);
                }
            }
            if (file == null && str != null) {
                file = new File(str);
                if (file.exists()) {
                    MotionPhotoPagerAdapter.isMotionJpegFast2(file);
                }
            }
            if (file == null || !file.exists()) {
                motionPhotoPagerAdapter.notifyListener("⚠️ File not found");
                return;
            }
            Uri c = FileProvider.getUriForFile(spacePhotoActivity, spacePhotoActivity.getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.addFlags(1);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", c);
            spacePhotoActivity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e2) {
            Log.e("BVRUltimateTAG", "❌ Share failed", e2);
            motionPhotoPagerAdapter.notifyListener("Cannot share file");
        }
    }
}
