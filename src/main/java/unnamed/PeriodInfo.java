/*
 * Mutable record of one period in a playback timeline: its ids, window index, duration, offset
 * within the window, placeholder flag and ad playback state. Callers fill it with setState, then
 * query ad groups through it, and every ad query goes through adPlaybackState.getAdGroup.
 * getAdGroupIndexForPositionUs finds the next ad group that still needs playing after a position.
 * equals and hashCode cover the seven fields that setState writes.
 */
package unnamed;

import java.util.Objects;

public final class PeriodInfo {

  public Object periodId;

  public Object windowId;

  public int windowIndex;

  public long durationUs;

  public long positionInWindowUs;

  public boolean isPlaceholder;

  public AdPlaybackInfo adPlaybackState;

  /**
   * Starts at AdPlaybackInfo.NONE, so ad queries and hashCode have a state to dereference before
   * setState runs.
   */
  public PeriodInfo() {
    this.adPlaybackState = AdPlaybackInfo.NONE;
  }

  /**
   * Overwrites every field and checks nothing; adPlaybackState must be non-null, because ad
   * queries and hashCode dereference it.
   */
  public final void setState(
      Object periodId,
      Object windowId,
      int windowIndex,
      long durationUs,
      long positionInWindowUs,
      AdPlaybackInfo adPlaybackState,
      boolean isPlaceholder) {
    this.periodId = periodId;
    this.windowId = windowId;
    this.windowIndex = windowIndex;
    this.durationUs = durationUs;
    this.positionInWindowUs = positionInWindowUs;
    this.adPlaybackState = adPlaybackState;
    this.isPlaceholder = isPlaceholder;
  }

  public final long getAdGroupTimeUs(int adGroupIndex) {
    return adPlaybackState.getAdGroup(adGroupIndex).timeUs;
  }

  public final int getAdCountInGroup(int adGroupIndex) {
    return adPlaybackState.getAdGroup(adGroupIndex).count;
  }

  public final int getAdState(int adGroupIndex, int adIndexInAdGroup) {
    AdGroupInfo adGroup = adPlaybackState.getAdGroup(adGroupIndex);
    // A group count of -1 gives state 0 without reading states; otherwise adIndexInAdGroup must be
    // a valid index into states.
    return adGroup.count != -1 ? adGroup.states[adIndexInAdGroup] : 0;
  }

  public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
    AdGroupInfo adGroup = adPlaybackState.getAdGroup(adGroupIndex);
    // A group count of -1 gives -9223372036854775807 without reading durationsUs; otherwise the
    // index must be valid.
    return adGroup.count != -1 ? adGroup.durationsUs[adIndexInAdGroup] : -9223372036854775807L;
  }

  public final boolean isLastAdGroup(int adGroupIndex) {
    // True only for the final group index, and only when adPlaybackState also reports that group
    // as a placeholder.
    return adGroupIndex == adPlaybackState.adGroupCount - 1
        && adPlaybackState.isPlaceholderGroup(adGroupIndex);
  }

  public final boolean isAdGroupPlayed(int adGroupIndex) {
    return adPlaybackState.getAdGroup(adGroupIndex).played;
  }

  public final int getAdGroupIndexForPositionUs(long positionUs) {
    AdPlaybackInfo adPlaybackState = this.adPlaybackState;
    long durationUs = this.durationUs;
    int adGroupCount = adPlaybackState.adGroupCount;
    // A position of Long.MIN_VALUE, or one at or past a duration other than -9223372036854775807,
    // has no ad group.
    if (positionUs != Long.MIN_VALUE
        && (durationUs == -9223372036854775807L || positionUs < durationUs)) {
      // Scanning starts at removedAdGroupCount, so removed groups are never returned.
      int index = adPlaybackState.removedAdGroupCount;
      while (index < adGroupCount) {
        if (adPlaybackState.getAdGroup(index).timeUs != Long.MIN_VALUE
            && adPlaybackState.getAdGroup(index).timeUs <= positionUs) {
          // Keep looking for an ad group that potentially contains 'positionUs'.
        } else {
          AdGroupInfo adGroup = adPlaybackState.getAdGroup(index);
          int adCount = adGroup.count;
          if (adCount == -1 || adGroup.nextAdIndexToPlay(-1) < adCount) {
            // Potentially contains 'positionUs' either because it is unallocated, in which case
            // 'positionUs' is implied to be earlier, or because it has unplayed ad media.
            break;
          }
        }
        index++;
      }
      // A found group is returned only if its time does not pass the duration. Example: groups at
      // 0, 5 and 10 s, position 6 s and duration 20 s; groups 0 and 1 are skipped by time, group 2
      // has an unplayed ad, so 2 is returned.
      return index < adGroupCount
              && (durationUs == -9223372036854775807L
                  || adPlaybackState.getAdGroup(index).timeUs <= durationUs)
          ? index
          : -1;
    } else {
      return -1;
    }
  }

  public static final String FIELD_WINDOW_INDEX;
  public static final String FIELD_DURATION_US;
  public static final String FIELD_POSITION_IN_WINDOW_US;
  public static final String FIELD_PLACEHOLDER;
  public static final String FIELD_AD_GROUP_INDEX;
  public static final String FIELD_AD_PLAYBACK_STATE;
  public static final String FIELD_CONTENT_DURATION_US;

  static {
    String keyPrefix = BundleKeyUtil.keyPrefix;
    FIELD_WINDOW_INDEX = "0";
    FIELD_DURATION_US = "1";
    FIELD_POSITION_IN_WINDOW_US = "2";
    FIELD_PLACEHOLDER = "3";
    FIELD_AD_GROUP_INDEX = "4";
    FIELD_AD_PLAYBACK_STATE = "5";
    FIELD_CONTENT_DURATION_US = "6";
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || PeriodInfo.class != o.getClass()) {
      return false;
    }
    PeriodInfo periodInfo = (PeriodInfo) o;
    // Ids and ad state use Objects.equals, so two null ids compare equal.
    return Objects.equals(periodId, periodInfo.periodId)
        && Objects.equals(windowId, periodInfo.windowId)
        && windowIndex == periodInfo.windowIndex
        && durationUs == periodInfo.durationUs
        && positionInWindowUs == periodInfo.positionInWindowUs
        && isPlaceholder == periodInfo.isPlaceholder
        && Objects.equals(adPlaybackState, periodInfo.adPlaybackState);
  }

  @Override
  public final int hashCode() {
    // Hashes the same fields as equals; long fields fold their high and low halves with XOR, and
    // null ids count as 0.
    int result = 7;
    result = 31 * result + (periodId == null ? 0 : periodId.hashCode());
    result = 31 * result + (windowId == null ? 0 : windowId.hashCode());
    result = 31 * result + windowIndex;
    result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
    result = 31 * result + (int) (positionInWindowUs ^ (positionInWindowUs >>> 32));
    result = 31 * result + (isPlaceholder ? 1 : 0);
    result = 31 * result + adPlaybackState.hashCode();
    return result;
  }
}
