/*
 * Rebuilds an ItemType from a parcel that holds the enum's ordinal as an int.
 */
package geeta.apps.dpandstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemTypeCreator implements Parcelable.Creator<ItemType> {
    public ItemType readType(Parcel parcel) {
        // The int indexes values() directly. For an enum of three constants, 2 maps to the third
        // constant and 3 throws ArrayIndexOutOfBoundsException.
        return ItemType.values()[parcel.readInt()];
    }

    public ItemType[] newTypeArray(int size) {
        return new ItemType[size];
    }

    @Override
    public ItemType createFromParcel(Parcel parcel) {
        return readType(parcel);
    }

    @Override
    public ItemType[] newArray(int size) {
        return newTypeArray(size);
    }
}
