/*
 * Returns fixed constants for the library file name and short name.
 */
package app.config2;

public class SdkInfo {

  public static String getJarName() {
    return "OnewaySdk.jar";
  }

  public static String getShortName() {
    return "ow";
  }

}
