/*
 * Web page share parameters: the base title, description and icon plus an optional ShareImageBean,
 * with a getter, a setter and Parcel support.
 */
package com.elveza.crmapp.views.share.bean;

import android.os.Parcel;

public class ParamShareWebPage extends BaseParamShare {

    /**
     * Protected, so subclasses can reach it directly as well as through getImage.
     */
    protected ShareImageBean image;

    public ParamShareWebPage() {
    }

    /**
     * Reads base fields, then the image. writeToParcel must keep the same order.
     */
    protected ParamShareWebPage(Parcel in) {
        super(in);
        image = in.readParcelable(ShareImageBean.class.getClassLoader());
    }

    /**
     * Leaves image null until setImage is called.
     */
    public ParamShareWebPage(String title, String desc, String icon) {
        super(title, desc, icon);
    }

    public static final Creator<ParamShareWebPage> CREATOR = new Creator<ParamShareWebPage>() {
        @Override
        public ParamShareWebPage createFromParcel(Parcel in) {
            return new ParamShareWebPage(in);
        }

        @Override
        public ParamShareWebPage[] newArray(int size) {
            return new ParamShareWebPage[size];
        }
    };

    public ShareImageBean getImage() {
        return image;
    }

    public void setImage(ShareImageBean image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(image, 0);
    }
}
