/*
 * Holds one public static string that is not final, so any code may reassign it.
 */
package geeta.apps.dpandstatus;

public class AppsLabelConstants {
   public static String appsLabel = "a p p s.";
}
