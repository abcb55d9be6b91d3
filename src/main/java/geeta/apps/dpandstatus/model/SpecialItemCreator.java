/*
 * Parcelable creator for SpecialItem. createFromParcel builds one item through the parcel-reading
 * constructor, and newArray allocates an array of the requested size.
 */
package geeta.apps.dpandstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SpecialItemCreator implements Parcelable.Creator<SpecialItem> {
    public SpecialItem createItem(Parcel parcel) {
        return new SpecialItem(parcel);
    }

    public SpecialItem[] newItemArray(int size) {
        return new SpecialItem[size];
    }

    @Override
    public SpecialItem createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    @Override
    public SpecialItem[] newArray(int size) {
        return newItemArray(size);
    }
}
