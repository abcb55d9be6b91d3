package geeta.apps.dpandstatus.model;

/**
 * One entry of the more-apps list: the app's name, its icon address and its store page address.
 */
public class CategoryItem {
    public String name;
    public String imgurl;
    public String pageurl;

    /**
     * Values are stored exactly as given, with no checks; null stays null.
     */
    public CategoryItem(String name, String imgurl, String pageurl) {
        this.name = name;
        this.imgurl = imgurl;
        this.pageurl = pageurl;
    }
}
