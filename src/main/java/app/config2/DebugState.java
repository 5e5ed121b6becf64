/*
 * Process-wide debug switch held in a mutable static flag, off by default.
 */
package app.config2;

public class DebugState {
  public static boolean enabled = false;

  public static boolean isEnabled() {
    return enabled;
  }

}
