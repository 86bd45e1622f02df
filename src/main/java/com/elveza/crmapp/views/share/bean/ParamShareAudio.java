/*
 * Parcelable share parameters for audio: the fields of BaseParamShare followed by one nested
 * ShareAudioBean.
 */
package com.elveza.crmapp.views.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamShareAudio extends BaseParamShare implements Parcelable {

    protected ShareAudioBean audio;

    /**
     * Reads in the order writeToParcel writes: base fields first, then the audio bean. Changing
     * either side alone misaligns the parcel.
     */
    protected ParamShareAudio(Parcel in) {
        super(in);
        audio = in.readParcelable(ShareAudioBean.class.getClassLoader());
    }

    public static final Creator<ParamShareAudio> CREATOR = new Creator<ParamShareAudio>() {
        @Override
        public ParamShareAudio createFromParcel(Parcel in) {
            return new ParamShareAudio(in);
        }

        @Override
        public ParamShareAudio[] newArray(int size) {
            return new ParamShareAudio[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(audio, 0);
    }
}
