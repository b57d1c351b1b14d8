/*
 * Groups a list of notify records with an amount string and an int id, so the group can pass
 * between Android components as a Parcelable. writeToParcel and the protected Parcel constructor
 * handle the three fields in one order: int, then string, then list. CREATOR calls that
 * constructor.
 */
package com.galrovio.canboss.model.bean.smart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ModifyNotifyRecordGroup implements Parcelable {

    /**
     * Public with no getter or setter, unlike the other two fields, but still written to and read
     * from the parcel.
     */
    public int tID;
    public String amount;
    public ArrayList<ModifyNotifyRecord> detailList;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<ModifyNotifyRecord> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<ModifyNotifyRecord> detailList) {
        this.detailList = detailList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tID);
        dest.writeString(this.amount);
        dest.writeList(this.detailList);
    }

    public ModifyNotifyRecordGroup() {
    }

    protected ModifyNotifyRecordGroup(Parcel in) {
        this.tID = in.readInt();
        this.amount = in.readString();
        this.detailList = new ArrayList<ModifyNotifyRecord>();
        // The constructor always creates a new list. readList fills it using ModifyNotifyRecord's
        // class loader so the elements written by writeList can be resolved.
        in.readList(this.detailList, ModifyNotifyRecord.class.getClassLoader());
    }

    public static final Parcelable.Creator<ModifyNotifyRecordGroup> CREATOR = new Parcelable.Creator<ModifyNotifyRecordGroup>() {
        @Override
        public ModifyNotifyRecordGroup createFromParcel(Parcel source) {
            return new ModifyNotifyRecordGroup(source);
        }

        @Override
        public ModifyNotifyRecordGroup[] newArray(int size) {
            return new ModifyNotifyRecordGroup[size];
        }
    };
}
