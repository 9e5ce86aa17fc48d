/*
 * Shortens a recording mode and a folder path into two display lines.
 */
package unnamed;

/** A description of where recordings are currently being saved. */
public final class RecordingLocation {
    /** Human-readable storage mode. */
    public final String recordingMode;
    /** Human-readable path of the recording folder. */
    public final String folderPath;

    /**
     * Takes the folder path first and the mode second, the reverse of the field order.
     */
    public RecordingLocation(String folderPath, String recordingMode) {
        this.recordingMode = recordingMode;
        this.folderPath = folderPath;
    }

    /** Concise "Storage:" / "Folder:" description. */
    public final String describe() {
        String friendlyMode;
        // Prefixes are tested from most to least specific, so a mode starting "Hidden recording -
        // Download" maps to "Hidden (Downloads)" before the bare "Hidden recording" test can
        // match; recordingMode must be non-null.
        if (recordingMode.startsWith("Hidden recording - app-specific")) friendlyMode = "Hidden (app)";
        else if (recordingMode.startsWith("Hidden recording - Download")) friendlyMode = "Hidden (Downloads)";
        else if (recordingMode.startsWith("Hidden recording")) friendlyMode = "Hidden";
        else if (recordingMode.contains("")) friendlyMode = "Selected folder (SAF)";
        else friendlyMode = recordingMode;
        String path = folderPath;
        // "Internal shared storage/DCIM/Rec" becomes "DCIM/Rec", and the bare root becomes "/";
        // folderPath must be non-null.
        if (path.startsWith("Internal shared storage/")) path = path.substring("Internal shared storage/".length());
        else if (path.equals("Internal shared storage")) path = "/";
        return "Storage: " + friendlyMode + "\nFolder: " + path;
    }
}
