package geeta.apps.dpandstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row type of a grid item. Written to a parcel as its ordinal, which ItemTypeCreator reads back.
 */
public enum ItemType implements Parcelable {
    NORMAL, ADS;

    /**
     * Parcelable needs this static CREATOR to rebuild the enum from a parcel.
     */
    public static final Creator<ItemType> CREATOR = new ItemTypeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal is the parcel form. Reordering or inserting constants changes what older
        // parcels read back as.
        dest.writeInt(ordinal());
    }
}
