package unnamed;

/**
 * Declaration order fixes ordinal(); reordering changes any stored or compared ordinals.
 */
public enum PriceLoadState {
  IDLE,
  CONNECTING,
  FETCHING_PRICES,
  PRICES_READY,
  PLAY_UNAVAILABLE;

}
