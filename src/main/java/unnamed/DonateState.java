/*
 * Donation flow states: idle, connecting, fetching prices, prices ready, or unavailable.
 */
package unnamed;

public enum DonateState {
  IDLE,
  CONNECTING,
  FETCHING_PRICES,
  PRICES_READY,
  PLAY_UNAVAILABLE;

}
