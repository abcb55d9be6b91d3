/*
 * Parcelable record for one listed item, written and read field by field. CREATOR uses
 * SpecialItemCreator to rebuild items when a Bundle holding them is restored.
 */
package geeta.apps.dpandstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialItem implements Parcelable {
    public String title;
    public String imageUrl;
    public String pageUrl;
    public String date;
    public ItemType type;
    public String description;
    public String link;
    public static final Creator<SpecialItem> CREATOR = new SpecialItemCreator();

    /**
     * Reads in exactly the order that writeToParcel writes: title, type, image URL, page URL,
     * date, description, link. Changing one side without the other shifts every later field.
     */
    public SpecialItem(Parcel parcel) {
        title = parcel.readString();
        type = parcel.readParcelable(ItemType.class.getClassLoader());
        imageUrl = parcel.readString();
        pageUrl = parcel.readString();
        date = parcel.readString();
        description = parcel.readString();
        link = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(type, flags);
        dest.writeString(imageUrl);
        dest.writeString(pageUrl);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(link);

    }
}
