package com.elveza.crmapp.data.bean;

/** Asks for a call line (WellStar number) of the given type. */
public class WellStarInfoReq {
    private String type;

    public WellStarInfoReq(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
