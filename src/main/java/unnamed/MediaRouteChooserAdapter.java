/*
 * Backs a route chooser list in which each row shows a RouteItem's name, an optional second line,
 * its enabled state and an icon. The constructor resolves four fallback icons from theme
 * attributes once, and getView uses them whenever an item has no loadable icon URI. Clicking a row
 * swaps its icon for a progress spinner and selects the route.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class MediaRouteChooserAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
    public final LayoutInflater inflater;
    public final Drawable defaultIcon;
    public final Drawable groupIcon;
    public final Drawable speakerIcon;
    public final Drawable tvIcon;

    public MediaRouteChooserAdapter(Context context, ArrayList items) {
        super(context, 0, items);
        this.inflater = LayoutInflater.from(context);
        // Indices 0 to 3 of this attribute array give the default, group, speaker and TV icons, in
        // that order; the TypedArray is recycled only after all four are read.
        TypedArray styled = getContext().obtainStyledAttributes(
                new int[]{2130969737, 2130969746, 2130969743, 2130969742});
        this.defaultIcon = DrawableLoader.load(context, styled.getResourceId(0, 0));
        this.groupIcon = DrawableLoader.load(context, styled.getResourceId(1, 0));
        this.speakerIcon = DrawableLoader.load(context, styled.getResourceId(2, 0));
        this.tvIcon = DrawableLoader.load(context, styled.getResourceId(3, 0));
        styled.recycle();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, so disabled routes can't be
        // clicked.
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so each branch below must reset the text, visibility
        // and gravity it touches.
        if (convertView == null) {
            convertView = this.inflater.inflate(2131558677, parent, false);
        }
        RouteItem item = (RouteItem) getItem(position);
        TextView subtextView = (TextView) convertView.findViewById(2131362820);
        TextView titleView = (TextView) convertView.findViewById(2131362818);
        subtextView.setText(item.name);
        String title = item.description;
        int displayType = item.displayType;
        // The second line shows only for displayType 1 or 2 with a non-empty description, and the
        // name view is then bottom-aligned (gravity 80); otherwise the name is vertically centred
        // (16) and the second line is gone (8).
        if ((displayType == 2 || displayType == 1) && !TextUtils.isEmpty(title)) {
            subtextView.setGravity(80);
            titleView.setVisibility(0);
            titleView.setText(title);
        } else {
            subtextView.setGravity(16);
            titleView.setVisibility(8);
            // Clearing the text keeps a recycled row from carrying the previous item's
            // description.
            titleView.setText("");
        }
        convertView.setEnabled(item.enabled);
        ContentReceiveUtils.applyDelegate(convertView, RouteChooserDialog.itemDelegate);
        ImageView iconView = (ImageView) convertView.findViewById(2131362819);
        if (iconView != null) {
            Drawable icon = null;
            Uri iconUri = item.iconUri;
            // A content URI icon takes priority. If opening it fails, the error is logged; if the
            // stream can't be decoded, createFromStream gives null. Both cases fall through to the
            // type icons.
            if (iconUri != null) {
                try (InputStream stream = getContext().getContentResolver().openInputStream(iconUri)) {
                    icon = Drawable.createFromStream(stream, null);
                } catch (IOException e) {
                    Log.w("MediaRouteChooserDialog", "Failed to load " + iconUri, e);
                }
            }
            if (icon == null) {
                // Fallback order: iconType 1 gives the group icon, 2 the speaker icon, then the TV
                // icon when isTvRoute is true, else the default.
                int iconType = item.iconType;
                if (iconType == 1) {
                    icon = this.groupIcon;
                } else if (iconType == 2) {
                    icon = this.speakerIcon;
                } else if (item.isTvRoute()) {
                    icon = this.tvIcon;
                } else {
                    icon = this.defaultIcon;
                }
            }
            iconView.setImageDrawable(icon);
        }
        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        return ((RouteItem) getItem(position)).enabled;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        RouteItem item = (RouteItem) getItem(position);
        ImageView iconView = (ImageView) view.findViewById(2131362819);
        ProgressBar spinnerView = (ProgressBar) view.findViewById(2131362821);
        // The visibility swap (8 gone, 0 visible) runs only when the row has both views; the route
        // is selected either way.
        if (iconView != null && spinnerView != null) {
            iconView.setVisibility(8);
            spinnerView.setVisibility(0);
        }
        item.select(true);
    }
}
