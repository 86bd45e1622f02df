package com.elveza.crmapp.data.bean;

/** One entry of the home menu grid. */
public class HomeMenu {
    private String name;
    private int icon;

    public HomeMenu(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

}
