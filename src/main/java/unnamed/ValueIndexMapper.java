/*
 * Maps codes 1 to 7 onto 0 to 6 by subtracting one, so 4 gives 3. Code 8 is passed to
 * ads_mobile_sdk.rk1.a() and then does not return normally, and any other value throws.
 */
package unnamed;

public abstract class ValueIndexMapper {

  public static final int _getNumber(int value) {
      if (value == 8) {
          ads_mobile_sdk.rk1.a();
          throw null;
      } else {
          switch (value) {
              case 1:
                  return 0;
              case 2:
                  return 1;
              case 3:
                  return 2;
              case 4:
                  return 3;
              case 5:
                  return 4;
              case 6:
                  return 5;
              case 7:
                  return 6;
              case 8:
                  return -1;
              default:
                  throw null;
          }
      }
  }
}
