/*
 * Converts an int to an at2 value through at2.a, using USER_POPULATION_UNSPECIFIED whenever that
 * lookup returns null.
 */
package unnamed;

public final class UserPopulationConverter implements SignalConverter {
  @Override
  public final Object convert(int number) {
    ads_mobile_sdk.at2 userPopulation = ads_mobile_sdk.at2.a(number);
    return userPopulation == null ? ads_mobile_sdk.at2.USER_POPULATION_UNSPECIFIED : userPopulation;
  }
}
