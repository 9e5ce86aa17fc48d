/*
 * Mutable bag of app, device and preference fields; boxed types let each value stay null when
 * unset.
 */
package unnamed;

public final class UserProfileData {

  public String packageName;

  public String appVersion;

  public String osVersion;

  public String deviceModel;

  public String locale;

  public Integer width;

  public Integer height;

  public Boolean optedIn;

  public Boolean limitAdTracking;

  public Boolean debugMode;
  public ConnectionInfo networkInfo;
}
