/*
 * Immutable snapshot of one track group: per-track support values, per-track selection flags, and
 * whether adaptive selection is allowed. The constructor checks that both arrays match the group
 * length and copies them. equals and hashCode compare the group, the adaptive flag and both arrays
 * by content.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import java.util.Arrays;

		public final class TrackGroupStatus {

			public final int length;

			public final TrackGroup trackGroup;

			public final boolean adaptiveSupported;

			public final int[] trackSupport;

			public final boolean[] trackSelected;

			static {
				// Makes sure Util is initialized.
				String tag = Util.TAG;
			}

			public TrackGroupStatus(
					TrackGroup trackGroup,
					boolean adaptiveSupported,
					int[] trackSupport,
					boolean[] trackSelected) {
				length = trackGroup.length;
				// Arrays of a different length than the group throw IllegalArgumentException.
				Assertions.checkArgument(length == trackSupport.length && length == trackSelected.length);
				this.trackGroup = trackGroup;
				// Disallow adaptive if the track group has only one track.
				this.adaptiveSupported = adaptiveSupported && length > 1;
				// Copying means later changes by the caller to the passed arrays do not reach this
				// object.
				this.trackSupport = trackSupport.clone();
				this.trackSelected = trackSelected.clone();
			}

			public final DataSpec getTrackGroup(int trackIndex) {
				// An index outside formats throws ArrayIndexOutOfBoundsException.
				return trackGroup.formats[trackIndex];
			}

			public final boolean isTrackSupported(int trackIndex) {
				// Only a support value of exactly 4 counts; any other value, higher or lower,
				// returns false.
				return trackSupport[trackIndex] == 4;
			}

			@Override
			public final boolean equals(Object obj) {
				if (this == obj) {
					return true;
				}

				if (obj == null || getClass() != obj.getClass()) {
					return false;
				}

				TrackGroupStatus other = (TrackGroupStatus) obj;
				// Arrays.equals compares contents, so two statuses built from separate but equal
				// arrays are equal.
				return adaptiveSupported == other.adaptiveSupported
						&& trackGroup.equals(other.trackGroup)
						&& Arrays.equals(trackSupport, other.trackSupport)
						&& Arrays.equals(trackSelected, other.trackSelected);
			}

			@Override
			public final int hashCode() {
				// Hashes the same four fields that equals compares, so equal statuses get equal
				// hash codes.
				int result = trackGroup.hashCode();
				result = 31 * result + (adaptiveSupported ? 1 : 0);
				result = 31 * result + Arrays.hashCode(trackSupport);
				result = 31 * result + Arrays.hashCode(trackSelected);
				return result;
			}
		}
