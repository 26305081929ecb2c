/*
 * Holds a repair worker's id, name and telephone number, readable only through getters.
 */
package com.dalberix.android.propertyservice.bean;

/**
 * The repair worker that LoginServiceInfo returns.
 */
public class User {

    private String id;
    private String name;
    private String tel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
