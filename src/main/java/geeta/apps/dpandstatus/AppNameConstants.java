/*
 * Holds one public static string that is not final, so any code can reassign it.
 */
package geeta.apps.dpandstatus;

public class AppNameConstants {
  public static String appName = "d p a n d s t a t u s";
}
