package com.elveza.pushlib;

/**
 * reply body of the login cmd, result 0 means logged in
 */
public class SimpleResult {
    private int result;

    public int getResult() {
        return result;
    }
}
