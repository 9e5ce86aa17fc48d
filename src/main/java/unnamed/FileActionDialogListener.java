/*
 * Handles a choice from a file's action dialog. which 0 opens a rename dialog, 1 shows a file
 * information dialog, and 2 asks for delete confirmation; any other value does nothing. Each
 * follow-up dialog is built with AlertDialogBuilder2 on the browser screen's context. The rename
 * and delete actions are passed to RenameDialogListener and DeleteDialogListener together with the
 * file entry.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import com.selvitro.BVRUltimate.R;

import java.util.Date;

public final class FileActionDialogListener implements DialogInterface.OnClickListener
{
	public final FileItemHolder owner;
	public final FileEntry file;

	public FileActionDialogListener(FileItemHolder owner, FileEntry file)
	{
		this.owner = owner;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		FileItemHolder wrapper = this.owner;
		FileEntry file = this.file;
		String filename = file.name;
		FileBrowserScreen screen = wrapper.screen;

		if (which == 0)
		{
			EditText edit = new EditText(screen.requireContext());
			edit.setSingleLine(true);
			if (filename == null)
			{
				// A null name is edited as an empty string.
				filename = "";
			}
			String text = filename;
			// 46 is '.', so only the part before the last dot is shown for editing; report.pdf
			// shows report. A dot at index 0, as in .hidden, keeps the whole name.
			int dot = text.lastIndexOf(46);
			edit.setText(dot > 0 ? text.substring(0, dot) : text);
			edit.setSelectAllOnFocus(true);
			float density = screen.getResources().getDisplayMetrics().density;
			// The margins are 22 dp at the sides and 8 dp above and below, converted by density;
			// at density 2.0 the side margin is 44 px.
			int horizontalMargin = Math.round(22f * density);
			FrameLayout container = new FrameLayout(screen.requireContext());
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-1, -2);
			params.setMargins(horizontalMargin, Math.round(screen.getResources().getDisplayMetrics().density * 8f), horizontalMargin, Math.round(screen.getResources().getDisplayMetrics().density * 8f));
			container.addView(edit, params);
			AlertDialogBuilder2 builder = new AlertDialogBuilder2(screen.requireContext(), 0);
			builder.setTitle(R.string.rename);
			AlertDialogBuilder2 withView = builder.setView(container);

			AlertDialogBuilder2 withCancel = withView.setNegativeButton(android.R.string.cancel, null);
			// The dot position and the full original name go to the rename listener along with the
			// edit field, so the split point is known when confirming.
			AlertDialogBuilder2 withConfirm = withCancel.setPositiveButton(R.string.rename, new RenameDialogListener(screen, edit, dot, text, file));
			withConfirm.show();
		}
		else if (which == 1)
		{
			String safeName = filename == null ? "" : filename;
			String date = DateFormat.getDateFormat(screen.requireContext()).format(new Date(file.lastModified));
			String type = FileBrowserScreen.describeKind(file.kind);
			String size = Formatter.formatFileSize(screen.requireContext(), file.size);
			String path = file.path;
			Uri uri = file.uri;
			// The URI is preferred, then location, and "?" when neither is available.
			String source = uri != null ? uri.toString() : file.location;
			if (source == null)
			{
				source = "?";
			}
			// The six values fill R.string.file_info_message in this order: name, date, type,
			// size, path, source.
			String message = screen.getString(new Object[]{safeName, date, type, size, path, source}, R.string.file_info_message);
			AlertDialogBuilder2 builder = new AlertDialogBuilder2(screen.requireContext(), 0);
			builder.setTitle(R.string.file_info_title);
			builder.params.message = message;
			AlertDialogBuilder2 withConfirm = builder.setPositiveButton(android.R.string.ok, null);
			withConfirm.show();
		}
		else if (which == 2)
		{
			AlertDialogBuilder2 builder = new AlertDialogBuilder2(screen.requireContext(), 0);

			builder.setTitle(R.string.delete_confirm_title);
			// Unlike the info dialog, the name is passed unchanged here, so a null name reaches
			// the format as null.
			String message = screen.getString(new Object[]{filename}, R.string.delete_confirm_message);
			builder.params.message = message;
			AlertDialogBuilder2 withCancel = builder.setNegativeButton(android.R.string.cancel, null);
			AlertDialogBuilder2 withConfirm = withCancel.setPositiveButton(R.string.delete_confirm_title, new DeleteDialogListener(screen, file));
			withConfirm.show();
		}
	}
}
