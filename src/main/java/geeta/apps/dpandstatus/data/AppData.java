package geeta.apps.dpandstatus.data;

import java.util.ArrayList;

/**
 * State shared between screens. selectedCategory is the drawer header image address (null: none).
 */
public class AppData {
    /**
     * These statics live for the whole process and outlive any single screen.
     */
    public static String selectedCategory;
    public static ArrayList<String> hindiStatuses = new ArrayList<>();
    public static ArrayList<String> englishStatuses = new ArrayList<>();
}
