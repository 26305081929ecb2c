package com.dalberix.android.propertyservice.bean;

/**
 * One repair worker row of an area.
 */
public class RepairPeople {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
