package geeta.apps.dpandstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status quote. Parcel field order is statusId, text.
 */
public class QuoteItem implements Parcelable {
    public String statusId;
    public String text;
    /**
     * Parcelable needs this static CREATOR to unparcel QuoteItem.
     */
    public static final Creator<QuoteItem> CREATOR = new Creator<QuoteItem>() {
        @Override
        public QuoteItem createFromParcel(Parcel parcel) {
            return new QuoteItem(parcel);
        }

        @Override
        public QuoteItem[] newArray(int size) {
            return new QuoteItem[size];
        }
    };

    /**
     * Reading from an empty parcel, such as one from Parcel.obtain(), leaves both fields null.
     */
    public QuoteItem(Parcel parcel) {
        // The read order must match writeToParcel. Swapping either side swaps the two fields.
        statusId = parcel.readString();
        text = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write statusId first, then text, as the parcel constructor reads them.
        dest.writeString(statusId);
        dest.writeString(text);
    }
}
