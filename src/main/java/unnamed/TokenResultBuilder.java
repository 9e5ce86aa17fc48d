/*
 * Collects token fields and builds a ServerMessage only when registrationStatus is nonzero and
 * both long fields are marked set.
 */
package unnamed;

public final class TokenResultBuilder {
    public String authToken;
    public int registrationStatus;
    public String fid;
    public String refreshToken;
    public long expiresInSecs;
    public long tokenCreationEpochInSecs;
    public String fisError;
    /**
     * Bit 1 marks expiresInSecs as set and bit 2 marks tokenCreationEpochInSecs; 3 means both are
     * set.
     */
    public byte setFlags;

    public final ServerMessage build() {
        if (this.setFlags == 3 && this.registrationStatus != 0) {
            return new ServerMessage(this.authToken, this.registrationStatus, this.fid, this.refreshToken, this.expiresInSecs, this.tokenCreationEpochInSecs, this.fisError);
        }
        StringBuilder sb = new StringBuilder();
        if (this.registrationStatus == 0) {
            sb.append(" registrationStatus");
        }
        if ((this.setFlags & 1) == 0) {
            sb.append(" expiresInSecs");
        }
        if ((this.setFlags & 2) == 0) {
            sb.append(" tokenCreationEpochInSecs");
        }
        // Example: setFlags 1 with registrationStatus 0 lists registrationStatus and
        // tokenCreationEpochInSecs as missing.
        StateChecks2.throwIllegalState(sb, "Missing required properties:");
        return null;
    }
}
