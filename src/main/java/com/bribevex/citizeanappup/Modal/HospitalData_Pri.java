/*
 * Carries the same eleven JSON-bound String fields as HospitalData under its own type, so lists of
 * this class are kept separate from the other hospital classes. Gson copies each capitalised JSON
 * key into the field of matching name. Id alone decides identity, compared as a string in equals
 * and parsed to an int in hashCode.
 */
package com.bribevex.citizeanappup.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HospitalData_Pri implements Serializable{

    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("UserId")
    @Expose
    private String UserId;
    @SerializedName("ContactNo1")
    @Expose
    private String ContactNo1;
    @SerializedName("ContactNo2")
    @Expose
    private String ContactNo2;
    @SerializedName("Facilities")
    @Expose
    private String Facilities;
    /**
     * Latitude and Longitude are held as text; no numeric check happens on assignment.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("Name")
    @Expose
    private String Name;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getStatus() {
        return Status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getUserId() {
        return UserId;
    }

    public String getContactNo1() {
        return ContactNo1;
    }

    public void setContactNo1(String ContactNo1) {
        this.ContactNo1 = ContactNo1;
    }

    public String getContactNo2() {
        return ContactNo2;
    }

    public void setContactNo2(String ContactNo2) {
        this.ContactNo2 = ContactNo2;
    }

    public String getFacilities() {
        return Facilities;
    }

    public void setFacilities(String Facilities) {
        this.Facilities = Facilities;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * Compares Id only, treating two null Ids as equal; any other difference between the records
     * is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        HospitalData_Pri hospitalData = (HospitalData_Pri) obj;
        return Id == null ? hospitalData.getId() == null : Id.equals(hospitalData.getId());
    }

    /**
     * Id is parsed as a decimal int and that number is the hash, so "12" gives 12; a null or
     * non-numeric Id raises NumberFormatException from Integer.parseInt.
     */
    @Override
    public int hashCode() {
        return  (Integer.parseInt(Id));
    }
}
