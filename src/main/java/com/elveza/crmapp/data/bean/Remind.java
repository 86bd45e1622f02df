/*
 * Holds one reminder template of a group (its id, name, completed count and total) and passes it
 * through a Parcel field by field.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One reminder template of a group, with how many of its reminders are done. */
public class Remind implements Parcelable {
    private int TEMPLATEEID;
    private String NAME;
    private int COMPLNUM;
    private int REMINDTOTAL;

    /**
     * Reads int, string, int, int in the order writeToParcel writes them. Any mismatch would put
     * counts into the wrong fields.
     */
    protected Remind(Parcel in) {
        this.TEMPLATEEID = in.readInt();
        this.NAME = in.readString();
        this.COMPLNUM = in.readInt();
        this.REMINDTOTAL = in.readInt();
    }

    public int getTEMPLATEEID() {
        return TEMPLATEEID;
    }

    public String getName() {
        return NAME;
    }

    public int getCOMPLNUM() {
        return COMPLNUM;
    }

    public int getREMINDTOTAL() {
        return REMINDTOTAL;
    }

    /**
     * Nothing here holds a file descriptor, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.TEMPLATEEID);
        dest.writeString(this.NAME);
        dest.writeInt(this.COMPLNUM);
        dest.writeInt(this.REMINDTOTAL);
    }

    public static final Creator<Remind> CREATOR = new Creator<Remind>() {
        @Override
        public Remind createFromParcel(Parcel source) {
            return new Remind(source);
        }

        @Override
        public Remind[] newArray(int size) {
            return new Remind[size];
        }
    };
}
