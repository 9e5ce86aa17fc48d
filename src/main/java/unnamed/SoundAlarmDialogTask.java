/*
 * Runnable that builds and shows a confirmation dialog in the fragment's context; "Sound alarm"
 * triggers a SoundAlarmClickListener for the fragment.
 */
package unnamed;

public final class SoundAlarmDialogTask implements Runnable {

    public final BabyMonitorFragment fragment;

    public SoundAlarmDialogTask(BabyMonitorFragment babyMonitorFragment) {
        this.fragment = babyMonitorFragment;
    }

    @Override
    public final void run() {
        BabyMonitorFragment babyMonitorFragment = this.fragment;
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // runs.
        AlertDialogBuilder builder = new AlertDialogBuilder(babyMonitorFragment.requireContext(), 0).setTitle("Sound alarm on camera?");
        builder.params.message = "The alarm sounds on the remote phone for up to 10 seconds.";
        // Cancel gets no listener, so it adds no action of its own.
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Sound alarm", new SoundAlarmClickListener(babyMonitorFragment));
        builder.show();
    }
}
