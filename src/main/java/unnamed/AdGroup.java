/*
 * Describes one group of ads at position timeUs, with per-ad states, media items, durations, ids
 * and AdSlot entries held in arrays indexed by ad position. Fields are final, and the with*
 * methods return a new AdGroup rather than changing this one. They pad or trim the arrays to
 * lengths the constructor's checks accept, and reuse unchanged arrays from the source. The
 * constructor derives uris from the media items. A count of -1 marks a group whose ad count is not
 * yet known.
 */
package unnamed;

import android.net.Uri;
import androidx.media3.common.util.Assertions;

import java.util.Arrays;

public final class AdGroup
{
	/**
	 * Bundle-style keys, each a single character from "0" to "b", assigned in the static block
	 * after MediaUtil.DEVICE_INFO is read.
	 */
	public static final String FIELD_TIME_US;
	public static final String FIELD_COUNT;
	public static final String FIELD_ORIGINAL_COUNT;
	public static final String FIELD_STATES;
	public static final String FIELD_URIS;
	public static final String FIELD_DURATIONS_US;
	public static final String FIELD_CONTENT_RESUME_OFFSET_US;
	public static final String FIELD_PLACEHOLDER;
	public static final String FIELD_AD_IDS;
	public static final String FIELD_MEDIA_ITEMS;
	public static final String FIELD_AD_STATES;
	public static final String FIELD_SERVER_SIDE_INSERTED;

	public final long timeUs;

	public final int count;

	public final int originalCount;

	public final int[] states;

	public final HttpRequestInfo[] mediaItems;

	public final long[] durationsUs;

	public final long contentResumeOffsetUs;

	public final boolean placeholder;

	public final AdSlot[] adStates;

	public final boolean serverSideInserted;

	public final String[] adIds;

	public final Uri[] uris;

	/**
	 * Precondition: states, mediaItems and adStates must have the same length, or checkArgument
	 * throws; durationsUs and adIds are not checked. The arrays are stored as given, not copied.
	 */
	public AdGroup(
			final long timeUs,
			final int count,
			final int originalCount,
			final int[] states,
			final HttpRequestInfo[] mediaItems,
			final long[] durationsUs,
			final long contentResumeOffsetUs,
			final boolean placeholder,
			final String[] adIds,
			final AdSlot[] adStates,
			final boolean serverSideInserted
	) {
		Assertions.checkArgument(states.length == mediaItems.length);
		Assertions.checkArgument(states.length == adStates.length);
		this.timeUs = timeUs;
		this.count = count;
		this.originalCount = originalCount;
		this.states = states;
		this.mediaItems = mediaItems;
		this.durationsUs = durationsUs;
		this.contentResumeOffsetUs = contentResumeOffsetUs;
		this.placeholder = placeholder;
		this.uris = new Uri[mediaItems.length];

		// Fills uris in step with mediaItems, with a null entry wherever the media item is null,
		// so uris always has the media items' length.
		for(int i = 0; i < this.uris.length; ++i) {
			HttpRequestInfo mediaItem = mediaItems[i];
			Uri uri = mediaItem == null ? null : mediaItem.source.uri;
			this.uris[i] = uri;
		}

		this.adIds = adIds;
		this.adStates = adStates;
		this.serverSideInserted = serverSideInserted;
	}

	/**
	 * A group with unknown count (-1), no ads and empty arrays, which passes the constructor's
	 * length checks.
	 */
	public AdGroup(final long timeUs) {
		this(timeUs, -1, -1, new int[0], new HttpRequestInfo[0], new long[0], 0L, false, new String[0], new AdSlot[0], false);
	}

	/**
	 * Never shrinks the array, and pads new slots with -9223372036854775807. For example,
	 * newLength 4 and {10, 20} give {10, 20, -9223372036854775807, -9223372036854775807}, while
	 * newLength 1 returns an unchanged copy of length 2.
	 */
	public static long[] expandLongArray(final int newLength, final long[] array) {
		final int oldLength = array.length;
		final int length = Math.max(newLength, oldLength);
		final long[] copy = Arrays.copyOf(array, length);
		Arrays.fill(copy, oldLength, length, -9223372036854775807L);
		return copy;
	}

	/**
	 * Same growth rule as expandLongArray, but new slots are 0, so {5} with newLength 3 becomes
	 * {5, 0, 0}.
	 */
	public static int[] expandIntArray(final int newLength, final int[] array) {
		final int oldLength = array.length;
		final int length = Math.max(newLength, oldLength);
		final int[] copy = Arrays.copyOf(array, length);
		Arrays.fill(copy, oldLength, length, 0);
		return copy;
	}

	/**
	 * Returns the first index after lastPlayedAdIndex whose state is 0 or 1, or states.length if
	 * there is none. In a placeholder group it returns lastPlayedAdIndex + 1 at once. Example:
	 * states {2, 1, 3} with lastPlayedAdIndex -1 skips index 0 and returns 1.
	 */
	public final int getNextAdIndex(final int lastPlayedAdIndex) {
		int nextIndex = lastPlayedAdIndex + 1;

		while(nextIndex < this.states.length && !this.placeholder) {
			int state = this.states[nextIndex];
			if (state == 0 || state == 1) {
				break;
			}

			++nextIndex;
		}

		return nextIndex;
	}

	/**
	 * An unknown count (-1) counts as having unavailable ads. Otherwise it scans only the first
	 * count states, which requires count to be no greater than states.length.
	 */
	public final boolean hasUnavailableAds() {
		if (this.count == -1) {
			return true;
		} else {
			for(int index = 0; index < this.count; ++index) {
				int state = this.states[index];
				if (state == 0 || state == 1) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * True only for a server-side group whose time is Long.MIN_VALUE and whose count is unknown.
	 */
	public final boolean isServerSidePlaceholder() {
		return this.serverSideInserted && this.timeUs == Long.MIN_VALUE && this.count == -1;
	}

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || AdGroup.class != other.getClass()) {
			return false;
		}

		final AdGroup that = (AdGroup)other;
		// Compares every field except uris, which are derived from mediaItems.
		return this.timeUs == that.timeUs && this.count == that.count && this.originalCount == that.originalCount && Arrays.equals(this.mediaItems, that.mediaItems) && Arrays.equals(this.states, that.states) && Arrays.equals(this.durationsUs, that.durationsUs) && this.contentResumeOffsetUs == that.contentResumeOffsetUs && this.placeholder == that.placeholder && Arrays.equals(this.adIds, that.adIds) && Arrays.equals(this.adStates, that.adStates) && this.serverSideInserted == that.serverSideInserted;
	}

	/**
	 * states, durationsUs and adStates only grow, but mediaItems and adIds are cut or null-padded
	 * to exactly adCount. So adCount must be at least states.length, or the constructor's
	 * states-versus-mediaItems check fails.
	 */
	public final AdGroup withAdCount(final int adCount) {
		final int[] states = expandIntArray(adCount, this.states);
		final long[] durationsUs = expandLongArray(adCount, this.durationsUs);
		final HttpRequestInfo[] mediaItems = Arrays.copyOf(this.mediaItems, adCount);
		final String[] adIds = Arrays.copyOf(this.adIds, adCount);
		final AdSlot[] adStates = this.adStates;
		final AdSlot[] adStates2 = Arrays.copyOf(adStates, Math.max(adCount, adStates.length));
		final boolean placeholder = this.placeholder;
		final boolean serverSideInserted = this.serverSideInserted;
		return new AdGroup(this.timeUs, adCount, this.originalCount, states, mediaItems, durationsUs, this.contentResumeOffsetUs, placeholder, adIds, adStates2, serverSideInserted);
	}

	/**
	 * A shorter durations array is padded to the media item count. A longer one is trimmed only
	 * when count is known; with count -1 it is kept whole.
	 */
	public final AdGroup withAdDurationsUs(long[] durations) {
		final HttpRequestInfo[] mediaItems = this.mediaItems;
		if (durations.length < mediaItems.length) {
			durations = expandLongArray(mediaItems.length, durations);
		} else if (this.count != -1 && durations.length > mediaItems.length) {
			durations = Arrays.copyOf(durations, mediaItems.length);
		}

		final AdSlot[] adStates = this.adStates;
		final boolean serverSideInserted = this.serverSideInserted;
		return new AdGroup(this.timeUs, this.count, this.originalCount, this.states, this.mediaItems, durations, this.contentResumeOffsetUs, this.placeholder, this.adIds, adStates, serverSideInserted);
	}

	public final AdGroup withAdState(final int state, final int index) {
		// With a known count the index must lie below it; with count -1 any index is allowed, and
		// the arrays grow to reach it.
		Assertions.checkArgument(this.count == -1 || index < this.count);
		final int[] newStates = expandIntArray(index + 1, this.states);
		final int currentState = newStates[index];
		// A slot may only move from state 0 or 1, or be set again to the state it already has.
		Assertions.checkArgument(currentState == 0 || currentState == 1 || currentState == state);
		long[] newDurationsUs;
		// Each array is copied only when its length differs from the grown states array; otherwise
		// the same array instance is shared with this group. For example, with states of length 2
		// and index 3, newStates becomes length 4 with zeros, durations are padded, and mediaItems
		// and adIds are padded with nulls.
		if (this.durationsUs.length != newStates.length) {
			newDurationsUs = expandLongArray(newStates.length, this.durationsUs);
		} else {
			newDurationsUs = this.durationsUs;
		}

		HttpRequestInfo[] newMediaItems;
		if (this.mediaItems.length != newStates.length) {
			newMediaItems = Arrays.copyOf(this.mediaItems, newStates.length);
		} else {
			newMediaItems = this.mediaItems;
		}

		String[] newAdIds;
		if (this.adIds.length != newStates.length) {
			newAdIds = Arrays.copyOf(this.adIds, newStates.length);
		} else {
			newAdIds = this.adIds;
		}

		// Written into newStates, which is always a fresh copy from expandIntArray, so this
		// group's own states array is left untouched.
		newStates[index] = state;

		AdSlot[] newAdStates;
		if (this.adStates.length != newStates.length) {
			// The max keeps a longer adStates array at its full length, so it never shrinks below
			// its current size.
			newAdStates = Arrays.copyOf(this.adStates, Math.max(newStates.length, this.adStates.length));
		} else {
			newAdStates = this.adStates;
		}

		return new AdGroup(this.timeUs, this.count, this.originalCount, newStates, newMediaItems, newDurationsUs, this.contentResumeOffsetUs, this.placeholder, newAdIds, newAdStates, this.serverSideInserted);
	}

	@Override
	public final int hashCode() {
		// Hashes the same fields equals compares, so objects that are equal get equal hashes.
		int result = this.count * 31 + this.originalCount;
		result = result * 31 + (int)(this.timeUs ^ (this.timeUs >>> 32));
		result = result * 31 + Arrays.hashCode(this.mediaItems);
		result = result * 31 + Arrays.hashCode(this.states);
		result = result * 31 + Arrays.hashCode(this.durationsUs);
		result = result * 31 + (int)(this.contentResumeOffsetUs ^ (this.contentResumeOffsetUs >>> 32));
		result = result * 31 + (this.placeholder ? 1 : 0);
		result = result * 31 + Arrays.hashCode(this.adIds);
		result = result * 31 + Arrays.hashCode(this.adStates);
		return result * 31 + (this.serverSideInserted ? 1 : 0);
	}

	static {
		// Makes sure MediaUtil is initialized before these keys.
		final String deviceInfo = MediaUtil.DEVICE_INFO;
		FIELD_TIME_US = "0";
		FIELD_COUNT = "1";
		FIELD_ORIGINAL_COUNT = "2";
		FIELD_STATES = "3";
		FIELD_URIS = "4";
		FIELD_DURATIONS_US = "5";
		FIELD_CONTENT_RESUME_OFFSET_US = "6";
		FIELD_PLACEHOLDER = "7";
		FIELD_AD_IDS = "8";
		FIELD_MEDIA_ITEMS = "9";
		FIELD_AD_STATES = "a";
		FIELD_SERVER_SIDE_INSERTED = "b";
	}
}
