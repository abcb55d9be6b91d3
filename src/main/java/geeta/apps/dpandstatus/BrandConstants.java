package geeta.apps.dpandstatus;

/**
 * A spaced-out brand label.
 */
public class BrandConstants {
    /**
     * Public and not final, so any class can reassign it at runtime.
     */
    public static String brandText = "g e e t a .";
}
