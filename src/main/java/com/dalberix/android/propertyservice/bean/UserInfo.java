/*
 * Holds one user's property and account record as plain fields with getters and setters, and
 * flattens it into an Android Parcel so it can travel in an Intent or Bundle. writeToParcel writes
 * the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence. No setter checks its argument, and an instance made with the
 * no-argument constructor has null strings and zero numbers until set.
 */
package com.dalberix.android.propertyservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable and without checks: every field has a public setter, so any value, null included, can be
 * stored.
 */
public class UserInfo implements Parcelable {

    private String id;
    private String developer;
    private String areaid;
    private String area;
    private String building;
    private String buildingid;
    private String unit;
    private String unitid;
    private String floor;
    private String housenumber;
    /**
     * The only floating-point field; it goes through writeDouble and readDouble, so its value
     * crosses the Parcel unchanged.
     */
    private double acreage;
    private String layoutimg;
    private String tel;
    private String password;
    /**
     * HouseId and HoldsrInfoId are primitive ints, so an unset value reads back as 0, never null,
     * and 0 cannot be told apart from an unset value.
     */
    private int HouseId;
    private int HoldsrInfoId;
    private String HoldsrInfoName;
    private String phone;

    public void setId(String id) {
        this.id = id;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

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

    public void setAcreage(double acreage) {
        this.acreage = acreage;
    }

    public void setLayoutimg(String layoutimg) {
        this.layoutimg = layoutimg;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHouseId(int HouseId) {
        this.HouseId = HouseId;
    }

    public void setHoldsrInfoId(int HoldsrInfoId) {
        this.HoldsrInfoId = HoldsrInfoId;
    }

    public void setHoldsrInfoName(String HoldsrInfoName) {
        this.HoldsrInfoName = HoldsrInfoName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getDeveloper() {
        return developer;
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

    public double getAcreage() {
        return acreage;
    }

    public String getLayoutimg() {
        return layoutimg;
    }

    public String getTel() {
        return tel;
    }

    public String getPassword() {
        return password;
    }

    public int getHouseId() {
        return HouseId;
    }

    public int getHoldsrInfoId() {
        return HoldsrInfoId;
    }

    public String getHoldsrInfoName() {
        return HoldsrInfoName;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset string fields come
        // back as null.
        dest.writeString(this.id);
        dest.writeString(this.developer);
        dest.writeString(this.areaid);
        dest.writeString(this.area);
        dest.writeString(this.building);
        dest.writeString(this.buildingid);
        dest.writeString(this.unit);
        dest.writeString(this.unitid);
        dest.writeString(this.floor);
        dest.writeString(this.housenumber);
        dest.writeDouble(this.acreage);
        dest.writeString(this.layoutimg);
        dest.writeString(this.tel);
        dest.writeString(this.password);
        dest.writeInt(this.HouseId);
        dest.writeInt(this.HoldsrInfoId);
        dest.writeString(this.HoldsrInfoName);
        dest.writeString(this.phone);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor.
     */
    public UserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Being protected, it is reached from other
     * packages only through CREATOR.
     */
    protected UserInfo(Parcel in) {
        this.id = in.readString();
        this.developer = in.readString();
        this.areaid = in.readString();
        this.area = in.readString();
        this.building = in.readString();
        this.buildingid = in.readString();
        this.unit = in.readString();
        this.unitid = in.readString();
        this.floor = in.readString();
        this.housenumber = in.readString();
        this.acreage = in.readDouble();
        this.layoutimg = in.readString();
        this.tel = in.readString();
        this.password = in.readString();
        this.HouseId = in.readInt();
        this.HoldsrInfoId = in.readInt();
        this.HoldsrInfoName = in.readString();
        this.phone = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the type.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
