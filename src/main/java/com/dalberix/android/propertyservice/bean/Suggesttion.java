/*
 * Data holder for a suggestion record with area, type, title, content, state, time and audit
 * fields, passed between components through a Parcel. Eleven fields are Strings and two are ints.
 * writeToParcel and the Parcel constructor handle all 13 in the same fixed order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.dalberix.android.propertyservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Suggesttion implements Parcelable {

    private String area;
    private String householdsrinfotel;
    /**
     * id and householdsrinfoid are ints defaulting to 0, while suggestionid, auditid and areaid
     * are Strings defaulting to null. Both kinds are stored as given, with no parsing.
     */
    private int    id;
    private int    householdsrinfoid ;
    private String suggestiontype;
    private String suggestionid;
    private String title;
    private String content;
    /**
     * suggestionstate, suggestiontime and audittime are plain text; nothing here checks their
     * format or allowed values.
     */
    private String suggestionstate;
    private String suggestiontime;
    private String auditid;
    private String audittime;
    private String areaid;

    public void setArea(String area) {
        this.area = area;
    }

    public void setHouseholdsrinfotel(String householdsrinfotel) {
        this.householdsrinfotel = householdsrinfotel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHouseholdsrinfoid (int householdsrinfoid ) {
        this.householdsrinfoid  = householdsrinfoid ;
    }

    public void setSuggestiontype(String suggestiontype) {
        this.suggestiontype = suggestiontype;
    }

    public void setSuggestionid(String suggestionid) {
        this.suggestionid = suggestionid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSuggestionstate(String suggestionstate) {
        this.suggestionstate = suggestionstate;
    }

    public void setSuggestiontime(String suggestiontime) {
        this.suggestiontime = suggestiontime;
    }

    public void setAuditid(String auditid) {
        this.auditid = auditid;
    }

    public void setAudittime(String audittime) {
        this.audittime = audittime;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getArea() {
        return area;
    }

    public String getHouseholdsrinfotel() {
        return householdsrinfotel;
    }

    public int getId() {
        return id;
    }

    public int getHouseholdsrinfoid() {
        return householdsrinfoid ;
    }

    public String getSuggestiontype() {
        return suggestiontype;
    }

    public String getSuggestionid() {
        return suggestionid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSuggestionstate() {
        return suggestionstate;
    }

    public String getSuggestiontime() {
        return suggestiontime;
    }

    public String getAuditid() {
        return auditid;
    }

    public String getAudittime() {
        return audittime;
    }

    public String getAreaid() {
        return areaid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.householdsrinfotel);
        dest.writeInt(this.id);
        dest.writeInt(this.householdsrinfoid );
        dest.writeString(this.suggestiontype);
        dest.writeString(this.suggestionid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.suggestionstate);
        dest.writeString(this.suggestiontime);
        dest.writeString(this.auditid);
        dest.writeString(this.audittime);
        dest.writeString(this.areaid);
    }

    /**
     * Leaves every String null and both ints 0, for callers that fill the object through the
     * setters.
     */
    public Suggesttion() {
    }

    /**
     * Protected, so instances come from a Parcel only through CREATOR or a subclass; the reads
     * follow writeToParcel one for one.
     */
    protected Suggesttion(Parcel in) {
        this.area = in.readString();
        this.householdsrinfotel = in.readString();
        this.id = in.readInt();
        this.householdsrinfoid  = in.readInt();
        this.suggestiontype = in.readString();
        this.suggestionid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.suggestionstate = in.readString();
        this.suggestiontime = in.readString();
        this.auditid = in.readString();
        this.audittime = in.readString();
        this.areaid = in.readString();
    }

    /**
     * The platform looks up this public static CREATOR field by name to unparcel a Suggesttion.
     */
    public static final Parcelable.Creator<Suggesttion> CREATOR = new Parcelable.Creator<Suggesttion>() {
        @Override
        public Suggesttion createFromParcel(Parcel source) {
            return new Suggesttion(source);
        }

        @Override
        public Suggesttion[] newArray(int size) {
            return new Suggesttion[size];
        }
    };
}
