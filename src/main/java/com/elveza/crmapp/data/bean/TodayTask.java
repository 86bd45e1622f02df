package com.elveza.crmapp.data.bean;

/** One of today's task counts. */
public class TodayTask {
    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

}
