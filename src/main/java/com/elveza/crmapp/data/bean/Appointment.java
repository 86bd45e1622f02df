/*
 * Holds one customer visit appointment as read-only strings: id, customer name, address, date and
 * time. It travels through a Parcel together with the PvlmBean fields it inherits.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

/** A customer visit appointment. */
public class Appointment extends PvlmBean implements Parcelable {
    private String eid;
    private String custName;
    private String appointmentAddr;
    private String appointmentDate;
    private String appointmentTime;

    /**
     * Reads the parent's fields first, then the five strings in exactly the order writeToParcel
     * writes them. Changing either order shifts every later field.
     */
    protected Appointment(Parcel in) {
        super(in);
        this.eid = in.readString();
        this.custName = in.readString();
        this.appointmentAddr = in.readString();
        this.appointmentDate = in.readString();
        this.appointmentTime = in.readString();
    }

    public String getEid() {
        return eid;
    }

    public String getCustName() {
        return custName;
    }

    public String getAppointmentAddr() {
        return appointmentAddr;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first because the Parcel constructor calls super(in) before its
        // own reads and expects that data at the start.
        super.writeToParcel(dest, flags);
        dest.writeString(this.eid);
        dest.writeString(this.custName);
        dest.writeString(this.appointmentAddr);
        dest.writeString(this.appointmentDate);
        dest.writeString(this.appointmentTime);
    }

    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel source) {
            return new Appointment(source);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };
}
