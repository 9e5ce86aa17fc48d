package unnamed;

/**
 * Shows the "File info" dialog of a video, if the request is still the latest one.
 */
public final class FileInfoResultRunnable implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int requestCode;
    public final String info;
    public final MediaItem item;

    public FileInfoResultRunnable(BvrMediaBrowserFragment fragment, int requestCode, String info, MediaItem item) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.info = info;
        this.item = item;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment f = fragment;
        if (requestCode != f.viewGeneration || !f.isAdded() || f.getView() == null) return;
        AlertDialogBuilder builder = new AlertDialogBuilder(f.requireContext(), 0).setTitle(item.displayName);
        builder.params.message = info;
        builder.setPositiveButton("Close", null);
        builder.setNegativeButton("Copy", new CopyDetailsClickListener(f.requireContext(), item, info));
        builder.show();
    }
}
