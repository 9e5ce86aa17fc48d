/*
 * Collects a backend name, payload and priority, then build() creates a BackendContext only when
 * both name and priority are set. The payload is optional.
 */
package unnamed;

/** Builder of {@link BackendContext}. */
public final class BackendContextBuilder {

    public String backendName;
    public byte[] payload;

    public Priority priority;

    /** Sets the backend name; a null name is rejected. */
    public void setBackendName(String backendName) {
        if (backendName == null) {
            NullErrors.raise("Null backendName");
            return;
        }
        this.backendName = backendName;
    }

    public BackendContext build() {
        // Each missing required field adds its name after a space, so an empty string means none
        // is missing. If neither is set, the message ends " backendName priority".
        String str =
                ((this.backendName == null) ? " backendName" : "")
                        + ((this.priority == null) ? " priority" : "");
        if (str.isEmpty()) {
            return new BackendContext(this.backendName, this.payload, this.priority);
        }
        ErrorLog.raise("Missing required properties:".concat(str));
        // Reached only if the raise call returns.
        return null;
    }
}
