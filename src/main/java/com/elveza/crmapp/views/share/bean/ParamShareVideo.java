/*
 * Video share parameters: base fields plus a ShareVideoBean, sent through a Parcel and read back.
 */
package com.elveza.crmapp.views.share.bean;

import android.os.Parcel;

public class ParamShareVideo extends BaseParamShare {

    public ParamShareVideo() {
    }

    protected ShareVideoBean video;

    /**
     * Reads the base fields and then the video bean, matching the write order in writeToParcel.
     */
    protected ParamShareVideo(Parcel in) {
        super(in);
        video = in.readParcelable(ShareVideoBean.class.getClassLoader());
    }

    public static final Creator<ParamShareVideo> CREATOR = new Creator<ParamShareVideo>() {
        @Override
        public ParamShareVideo createFromParcel(Parcel in) {
            return new ParamShareVideo(in);
        }

        @Override
        public ParamShareVideo[] newArray(int size) {
            return new ParamShareVideo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Unlike the sibling classes, this passes the caller's flags on to the nested bean.
        dest.writeParcelable(video, flags);
    }
}
