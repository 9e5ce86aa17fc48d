/*
 * Immutable Parcelable value holding three non-null strings: a token, a node id and a path.
 * Equality compares all three, while the hash and the string form lean on the token. Long tokens
 * are shortened when printed. Writing to a Parcel frames the three strings as fields 2 to 4 inside
 * one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Channel2 extends BaseParcelable implements Parcelable {

    public static final Parcelable.Creator<Channel2> CREATOR = new ChannelCreator();
    public final String token;
    public final String nodeId;
    public final String path;

    /**
     * Each argument must be non-null, or requireNonNull throws NullPointerException; this is what
     * lets equals call token.equals without a null check.
     */
    public Channel2(String token, String nodeId, String path) {
        this.token = Objects.requireNonNull(token);
        this.nodeId = Objects.requireNonNull(nodeId);
        this.path = Objects.requireNonNull(path);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Channel2)) {
            return false;
        }

        Channel2 other = (Channel2) obj;
        return token.equals(other.token)
                && Objects.equals(other.nodeId, nodeId)
                && Objects.equals(other.path, path);
    }

    @Override
    public final int hashCode() {
        // Hashes the token alone, which stays consistent with equals because equal channels always
        // have equal tokens.
        return token.hashCode();
    }

    @Override
    public final String toString() {
        // Long tokens are shortened to their ends plus a checksum of all characters.
        int sum = 0;
        String trimmedToken = token;
        // The checksum is taken over the untrimmed token, before trim runs, so leading or trailing
        // whitespace still changes the sum.
        for (char c : trimmedToken.toCharArray()) {
            sum = sum + c;
        }
        trimmedToken = trimmedToken.trim();
        int len = trimmedToken.length();
        // Only tokens longer than 25 characters after trimming are shortened. For example, a
        // 30-character token prints as its first 10 characters, "...", its last 10, "::" and the
        // sum; a 25-character token prints whole.
        if (len > 25) {
            String prefix = trimmedToken.substring(0, 10);
            String suffix = trimmedToken.substring(len - 10, len);
            StringBuilder builder = new StringBuilder((prefix.length() + 3) + suffix.length() + 2 + String.valueOf(sum).length());
            PathBuilder.appendAll(builder, prefix, "...", suffix, "::");
            trimmedToken = builder.append(sum).toString();
        }
        return PathBuilderHelper.appendAndBuild(new StringBuilder((String.valueOf(nodeId).length() + (trimmedToken.length() + 23)) + 7 + String.valueOf(path).length() + 1).append("Channel{token=").append(trimmedToken).append(", nodeId=").append(nodeId), ", path=", path, "}");
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here must be handed to finishObjectHeader after all fields are
        // written, so the header can be closed around them.
        int position = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeString(out, 2, token);
        ParcelWriter.writeString(out, 3, nodeId);
        ParcelWriter.writeString(out, 4, path);
        ParcelWriter.finishObjectHeader(out, position);
    }

}
