/*
 * Image share parameters: the base title, description and icon plus a ShareImageBean, carried
 * through a Parcel by CREATOR.
 */
package com.elveza.crmapp.views.share.bean;

import android.os.Parcel;

public class ParamShareImage extends BaseParamShare {

    private ShareImageBean image;

    public ShareImageBean getImage() {
        return image;
    }

    public void setImage(ShareImageBean image) {
        this.image = image;
    }

    /**
     * Must mirror writeToParcel. The superclass reads its fields first, then the image bean is
     * read with its own class loader so its creator can be found.
     */
    protected ParamShareImage(Parcel in) {
        super(in);
        image = in.readParcelable(ShareImageBean.class.getClassLoader());
    }

    public ParamShareImage() {
    }


    public ParamShareImage(String title, String desc, String icon) {
        super(title, desc, icon);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written with flags 0. A null image is written as null and read back as null.
        dest.writeParcelable(image, 0);
    }

    public static final Creator<ParamShareImage> CREATOR = new Creator<ParamShareImage>() {
        @Override
        public ParamShareImage createFromParcel(Parcel in) {
            return new ParamShareImage(in);
        }

        @Override
        public ParamShareImage[] newArray(int size) {
            return new ParamShareImage[size];
        }
    };
}
