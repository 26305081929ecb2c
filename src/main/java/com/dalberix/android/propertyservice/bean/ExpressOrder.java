/*
 * Data holder for an express order with 23 fields and plain getters and setters, passed between
 * components through a Parcel. writeToParcel and the Parcel constructor walk the same field
 * sequence, and CREATOR is how the platform rebuilds instances from it. Any new field must be
 * written and read at the same position in both.
 */
package com.dalberix.android.propertyservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpressOrder implements Parcelable{

    /**
     * Location is kept both as text (area, building, unit) and as matching id strings; floor and
     * housenumber have no id counterpart.
     */
    private String areaid;
    private String area;
    private String building;
    private String buildingid;
    private String unit;
    private String unitid;
    private String floor;
    private String housenumber;
    /**
     * id, hhid and houseinfid are the only int fields, defaulting to 0; every other field is a
     * String and stays null until set.
     */
    private int id;
    private String num;
    private String etel;
    private String company;
    private String storagetime;
    private String revicename;
    private String hhtel;
    private int hhid;
    private String hhname;
    private String takename;
    private String taketel;
    private String taketime;
    /**
     * istake is held as a String rather than a boolean, and its value is not checked or converted
     * anywhere in this class.
     */
    private String istake;
    private String remark;
    private int houseinfid;

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBuildingid(String buildingid) {
        this.buildingid = buildingid;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setEtel(String etel) {
        this.etel = etel;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setStoragetime(String storagetime) {
        this.storagetime = storagetime;
    }

    public void setRevicename(String revicename) {
        this.revicename = revicename;
    }

    public void setHhtel(String hhtel) {
        this.hhtel = hhtel;
    }

    public void setHhid(int hhid) {
        this.hhid = hhid;
    }

    public void setHhname(String hhname) {
        this.hhname = hhname;
    }

    public void setTakename(String takename) {
        this.takename = takename;
    }

    public void setTaketel(String taketel) {
        this.taketel = taketel;
    }

    public void setTaketime(String taketime) {
        this.taketime = taketime;
    }

    public void setIstake(String istake) {
        this.istake = istake;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHouseinfid(int houseinfid) {
        this.houseinfid = houseinfid;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getArea() {
        return area;
    }

    public String getBuilding() {
        return building;
    }

    public String getBuildingid() {
        return buildingid;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitid() {
        return unitid;
    }

    public String getFloor() {
        return floor;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getEtel() {
        return etel;
    }

    public String getCompany() {
        return company;
    }

    public String getStoragetime() {
        return storagetime;
    }

    public String getRevicename() {
        return revicename;
    }

    public String getHhtel() {
        return hhtel;
    }

    public int getHhid() {
        return hhid;
    }

    public String getHhname() {
        return hhname;
    }

    public String getTakename() {
        return takename;
    }

    public String getTaketel() {
        return taketel;
    }

    public String getTaketime() {
        return taketime;
    }

    public String getIstake() {
        return istake;
    }

    public String getRemark() {
        return remark;
    }

    public int getHouseinfid() {
        return houseinfid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaid);
        dest.writeString(this.area);
        dest.writeString(this.building);
        dest.writeString(this.buildingid);
        dest.writeString(this.unit);
        dest.writeString(this.unitid);
        dest.writeString(this.floor);
        dest.writeString(this.housenumber);
        // id is written ninth, between housenumber and num; the constructor must read an int at
        // exactly this point, or every later field shifts.
        dest.writeInt(this.id);
        dest.writeString(this.num);
        dest.writeString(this.etel);
        dest.writeString(this.company);
        dest.writeString(this.storagetime);
        dest.writeString(this.revicename);
        dest.writeString(this.hhtel);
        dest.writeInt(this.hhid);
        dest.writeString(this.hhname);
        dest.writeString(this.takename);
        dest.writeString(this.taketel);
        dest.writeString(this.taketime);
        dest.writeString(this.istake);
        dest.writeString(this.remark);
        // houseinfid is the last value written; a field added later goes after it here and after
        // its read in the constructor.
        dest.writeInt(this.houseinfid);
    }

    /**
     * Leaves every String null and every int 0, for callers that fill the object through the
     * setters.
     */
    public ExpressOrder() {
    }

    /**
     * Protected, so rebuilding from a Parcel goes through CREATOR or a subclass; each read mirrors
     * one write in writeToParcel.
     */
    protected ExpressOrder(Parcel in) {
        this.areaid = in.readString();
        this.area = in.readString();
        this.building = in.readString();
        this.buildingid = in.readString();
        this.unit = in.readString();
        this.unitid = in.readString();
        this.floor = in.readString();
        this.housenumber = in.readString();
        this.id = in.readInt();
        this.num = in.readString();
        this.etel = in.readString();
        this.company = in.readString();
        this.storagetime = in.readString();
        this.revicename = in.readString();
        this.hhtel = in.readString();
        this.hhid = in.readInt();
        this.hhname = in.readString();
        this.takename = in.readString();
        this.taketel = in.readString();
        this.taketime = in.readString();
        this.istake = in.readString();
        this.remark = in.readString();
        this.houseinfid = in.readInt();
    }

    /**
     * The Parcelable contract needs a public static field named CREATOR; the platform looks it up
     * by that name to unparcel an ExpressOrder.
     */
    public static final Parcelable.Creator<ExpressOrder> CREATOR = new Parcelable.Creator<ExpressOrder>() {
        @Override
        public ExpressOrder createFromParcel(Parcel source) {
            return new ExpressOrder(source);
        }

        @Override
        public ExpressOrder[] newArray(int size) {
            return new ExpressOrder[size];
        }
    };
}
