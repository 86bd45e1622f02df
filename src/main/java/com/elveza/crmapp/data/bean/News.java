package com.elveza.crmapp.data.bean;

/** One news row. */
public class News {
    private String name;

    public String getName() {
        return name;
    }

}
