/*
 * Repair request whose 13 fields are all Strings, covering owner contact, location and repair
 * details, with two derived helpers: a formatted address and a check on repairatt. It is passed
 * between components through a Parcel using a fixed sequence shared by writeToParcel and the
 * Parcel constructor.
 */
package com.dalberix.android.propertyservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalberix.android.propertyservice.util.StringUtils;

public class Repair implements Parcelable {

    /**
     * rid is a String, and no field of this class is an int, so every parcel read and write goes
     * through readString and writeString.
     */
    private String rid;
    private String ownename;
    private String tel;
    private String building;
    private String unit;
    private String floor;
    private String housenumber;
    private String repairtime;
    private String repairtype;
    private String repairitem;
    private String urgentname;
    private String urgenttel;
    private String repairatt;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getOwnename() {
        return ownename;
    }

    public void setOwnename(String ownename) {
        this.ownename = ownename;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public String getRepairtime() {
        return repairtime;
    }

    public void setRepairtime(String repairtime) {
        this.repairtime = repairtime;
    }

    public String getRepairtype() {
        return repairtype;
    }

    public void setRepairtype(String repairtype) {
        this.repairtype = repairtype;
    }

    public String getRepairitem() {
        return repairitem;
    }

    public void setRepairitem(String repairitem) {
        this.repairitem = repairitem;
    }

    public String getUrgentname() {
        return urgentname;
    }

    public void setUrgentname(String urgentname) {
        this.urgentname = urgentname;
    }

    public String getUrgenttel() {
        return urgenttel;
    }

    public void setUrgenttel(String urgenttel) {
        this.urgenttel = urgenttel;
    }

    public String getRepairatt() {
        return repairatt;
    }

    public void setRepairatt(String repairatt) {
        this.repairatt = repairatt;
    }

    public Repair() {
    }

    /**
     * Joins the four location fields with the suffixes 栋, 单元, 楼层 and 室. For building "3", unit
     * "2", floor "5" and housenumber "501" it yields "3栋2单元5楼层501室"; an unset field appears as the
     * text "null".
     */
    public String getSpecificAddress() {
        return getBuilding() + "栋" + getUnit() + "单元" + getFloor() + "楼层" + getHousenumber() + "室";
    }

    /**
     * The result is exactly StringUtils.isNotBlank(repairatt); the if/else adds no other case.
     */
    public boolean hasAnnexe() {
        if (StringUtils.isNotBlank(repairatt)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeString(this.ownename);
        dest.writeString(this.tel);
        dest.writeString(this.building);
        dest.writeString(this.unit);
        dest.writeString(this.floor);
        dest.writeString(this.housenumber);
        dest.writeString(this.repairtime);
        dest.writeString(this.repairitem);
        dest.writeString(this.repairtype);
        dest.writeString(this.urgentname);
        dest.writeString(this.urgenttel);
        dest.writeString(this.repairatt);
    }

    /**
     * Protected, so unparcelling goes through CREATOR or a subclass; each read mirrors
     * writeToParcel field for field, including the repairitem and repairtype order.
     */
    protected Repair(Parcel in) {
        this.rid = in.readString();
        this.ownename = in.readString();
        this.tel = in.readString();
        this.building = in.readString();
        this.unit = in.readString();
        this.floor = in.readString();
        this.housenumber = in.readString();
        this.repairtime = in.readString();
        this.repairitem = in.readString();
        this.repairtype = in.readString();
        this.urgentname = in.readString();
        this.urgenttel = in.readString();
        this.repairatt = in.readString();
    }

    /**
     * The platform finds this public static CREATOR by name to rebuild a Repair from a Parcel.
     */
    public static final Parcelable.Creator<Repair> CREATOR = new Parcelable.Creator<Repair>() {
        @Override
        public Repair createFromParcel(Parcel source) {
            return new Repair(source);
        }

        @Override
        public Repair[] newArray(int size) {
            return new Repair[size];
        }
    };
}
