/*
 * Text-only share parameters. It adds no fields, so its parcel form is exactly what BaseParamShare
 * writes and reads.
 */
package com.elveza.crmapp.views.share.bean;

import android.os.Parcel;

public class ParamShareText extends BaseParamShare  {


    /**
     * The only way to build this class from a Parcel, used by CREATOR.
     */
    protected ParamShareText(Parcel in) {
        super(in);
    }

    public static final Creator<ParamShareText> CREATOR = new Creator<ParamShareText>() {
        @Override
        public ParamShareText createFromParcel(Parcel in) {
            return new ParamShareText(in);
        }

        @Override
        public ParamShareText[] newArray(int size) {
            return new ParamShareText[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }
}
