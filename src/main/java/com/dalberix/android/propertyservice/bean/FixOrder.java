/*
 * Data holder for a repair order: house, service and repair details, then a location block from
 * area to housenumber, passed between components through a Parcel. writeToParcel and the Parcel
 * constructor process all 22 fields in one fixed sequence, and CREATOR rebuilds instances from it.
 */
package com.dalberix.android.propertyservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FixOrder implements Parcelable{

    /**
     * HouseName, ServiceName, AreaId and Feedback keep their capital first letter, and their
     * accessors use the same spelling, so a rename touches the field, its setter, its getter and
     * both parcel methods.
     */
    private String HouseName;
    private String ServiceName;
    private String AreaId;
    /**
     * id, houseInfoid and householdsrinfo are the three int fields; serviceInfoid, though also
     * named as an id, is a String.
     */
    private int id;
    private int houseInfoid;
    private String serviceInfoid;
    /**
     * state is free text; this class enforces no set of allowed values.
     */
    private String state;
    private String repairtime;
    private String repairitem;
    private String Feedback;
    private String satisfaction;
    private String refuse;
    private int    householdsrinfo;
    private String repairtype;
    private String urgentname;
    private String urgenttel;
    private String repairatt;

    /**
     * The location block comes after the order fields and is also written last, after repairatt,
     * so its position in the parcel is independent of the fields above.
     */
    private String area;
    private String building;
    private String unit;
    private String floor;
    private String housenumber;

    public void setHouseName(String HouseName) {
        this.HouseName = HouseName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHouseInfoid(int houseInfoid) {
        this.houseInfoid = houseInfoid;
    }

    public void setServiceInfoid(String serviceInfoid) {
        this.serviceInfoid = serviceInfoid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRepairtime(String repairtime) {
        this.repairtime = repairtime;
    }

    public void setRepairitem(String repairitem) {
        this.repairitem = repairitem;
    }

    public void setFeedback(String Feedback) {
        this.Feedback = Feedback;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public void setHouseholdsrinfo (int householdsrinfo ) {
        this.householdsrinfo  = householdsrinfo ;
    }

    public void setRepairtype(String repairtype) {
        this.repairtype = repairtype;
    }

    public void setUrgentname(String urgentname) {
        this.urgentname = urgentname;
    }

    public void setUrgenttel(String urgenttel) {
        this.urgenttel = urgenttel;
    }

    public void setRepairatt(String repairatt) {
        this.repairatt = repairatt;
    }

    public String getHouseName() {
        return HouseName;
    }

    public Object getServiceName() {
        return ServiceName;
    }

    public String getAreaId() {
        return AreaId;
    }

    public int getId() {
        return id;
    }

    public int getHouseInfoid() {
        return houseInfoid;
    }

    public Object getServiceInfoid() {
        return serviceInfoid;
    }

    public String getState() {
        return state;
    }

    public String getRepairtime() {
        return repairtime;
    }

    public String getRepairitem() {
        return repairitem;
    }

    public Object getFeedback() {
        return Feedback;
    }

    public Object getSatisfaction() {
        return satisfaction;
    }

    public Object getRefuse() {
        return refuse;
    }

    public int getHouseholdsrinfo() {
        return householdsrinfo ;
    }

    public String getRepairtype() {
        return repairtype;
    }

    public String getUrgentname() {
        return urgentname;
    }

    public String getUrgenttel() {
        return urgenttel;
    }

    public String getRepairatt() {
        return repairatt;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.HouseName);
        dest.writeString(this.ServiceName);
        dest.writeString(this.AreaId);
        dest.writeInt(this.id);
        dest.writeInt(this.houseInfoid);
        dest.writeString(this.serviceInfoid);
        dest.writeString(this.state);
        dest.writeString(this.repairtime);
        dest.writeString(this.repairitem);
        dest.writeString(this.Feedback);
        dest.writeString(this.satisfaction);
        dest.writeString(this.refuse);
        dest.writeInt(this.householdsrinfo);
        dest.writeString(this.repairtype);
        dest.writeString(this.urgentname);
        dest.writeString(this.urgenttel);
        dest.writeString(this.repairatt);
        dest.writeString(this.area);
        dest.writeString(this.building);
        dest.writeString(this.unit);
        dest.writeString(this.floor);
        dest.writeString(this.housenumber);
    }

    /**
     * Leaves every String null and every int 0, for callers that fill the object through the
     * setters.
     */
    public FixOrder() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping two String reads
     * silently exchanges their values, and moving an int read misreads every field after it.
     */
    protected FixOrder(Parcel in) {
        this.HouseName = in.readString();
        this.ServiceName = in.readString();
        this.AreaId = in.readString();
        this.id = in.readInt();
        this.houseInfoid = in.readInt();
        this.serviceInfoid = in.readString();
        this.state = in.readString();
        this.repairtime = in.readString();
        this.repairitem = in.readString();
        this.Feedback = in.readString();
        this.satisfaction = in.readString();
        this.refuse = in.readString();
        this.householdsrinfo = in.readInt();
        this.repairtype = in.readString();
        this.urgentname = in.readString();
        this.urgenttel = in.readString();
        this.repairatt = in.readString();
        this.area = in.readString();
        this.building = in.readString();
        this.unit = in.readString();
        this.floor = in.readString();
        this.housenumber = in.readString();
    }

    /**
     * The platform looks up this public static CREATOR field by name to rebuild a FixOrder from a
     * Parcel.
     */
    public static final Parcelable.Creator<FixOrder> CREATOR = new Parcelable.Creator<FixOrder>() {
        @Override
        public FixOrder createFromParcel(Parcel source) {
            return new FixOrder(source);
        }

        @Override
        public FixOrder[] newArray(int size) {
            return new FixOrder[size];
        }
    };
}
