/*
 * Gson fills a hospital record in a wider shape than HospitalData: it adds location (City, Mandal,
 * District), a landline, list-valued facilities and specialities, travel figures (ETA, Distance),
 * a hospital type and a last-update stamp. Every one of these is a String mapped by
 * @SerializedName to a key of the same spelling, so numbers and times must be parsed by the
 * reader. Identity is keyed on HID rather than Id: equals compares HID and hashCode parses it as
 * an int.
 */
package com.bribevex.citizeanappup.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HospitalData_New implements Serializable{

    /**
     * HID is the identity key used by equals and hashCode below; the other fields take no part in
     * comparisons.
     */
    @SerializedName("HID")
    @Expose
    private String HID;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("City")
    @Expose
    private String City;
    @SerializedName("Mandal")
    @Expose
    private String Mandal;
    @SerializedName("District")
    @Expose
    private String District;
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("LandlineNo")
    @Expose
    private String LandlineNo;
    @SerializedName("Facilities")
    @Expose
    private String Facilities;
    /**
     * FACILITIESLIST and SPECIALITIESLIST are bound to upper-case keys, distinct from the
     * mixed-case Facilities key above, so the JSON can send both forms and each lands in its own
     * field.
     */
    @SerializedName("FACILITIESLIST")
    @Expose
    private String FACILITIESLIST;
    @SerializedName("SPECIALITIESLIST")
    @Expose
    private String SPECIALITIESLIST;

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("UserId")
    @Expose
    private String UserId;

    /**
     * ETA and Distance are plain strings with no unit or format enforced here; arithmetic on them
     * needs the caller to parse first.
     */
    @SerializedName("ETA")
    @Expose
    private String ETA;

    @SerializedName("Distance")
    @Expose
    private String Distance;


    @SerializedName("HospitalType")
    @Expose
    private String HospitalType;


    /**
     * The update time stays as the raw string from the server; no date parsing or time zone
     * handling happens in this class.
     */
    @SerializedName("LastUpdateDateTime")
    @Expose
    private String LastUpdateDateTime;


    /**
     * Unlike the other hospital classes, these setters let ETA and Distance be filled in after
     * deserialization, for instance once a route has been worked out.
     */
    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        this.Distance = distance;
    }

    public String getETA() {
        return ETA;
    }

    public void setETA(String ETA) {
        this.ETA = ETA;
    }



    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getMandal() {
        return Mandal;
    }

    public void setMandal(String Mandal) {
        this.Mandal = Mandal;
    }
    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }
    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getUserId() {
        return UserId;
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

    public String getHID() {
        return HID;
    }

    public void setHID(String HID) {
        this.HID = HID;
    }


    public String getLandlineNo() {
        return LandlineNo;
    }

    public void setLandlineNo(String LandlineNo) {
        this.LandlineNo= LandlineNo;
    }

    public String getHospitalType() {
        return HospitalType;
    }

    public void setHospitalType(String HospitalType) {
        this.HospitalType= HospitalType;
    }

    public String getLastUpdateDateTime() {
        return LastUpdateDateTime;
    }

    public void setLastUpdateDateTime(String LastUpdateDateTime) {
        this.LastUpdateDateTime= LastUpdateDateTime;
    }


    public String getFACILITIESLIST() {
        return FACILITIESLIST;
    }

    public void setFACILITIESLIST(String FACILITIESLIST) {
        this.FACILITIESLIST = FACILITIESLIST;
    }


    public String getSPECIALITIESLIST() {
        return SPECIALITIESLIST;
    }

    public void setSPECIALITIESLIST(String SPECIALITIESLIST) {
        this.SPECIALITIESLIST = SPECIALITIESLIST;
    }


    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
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
     * Two records are equal when their HID strings match or both are null, whatever their name,
     * address or travel figures.
     */
    @Override
    public boolean equals(Object obj) {
        HospitalData_New hospitalData = (HospitalData_New) obj;
        return HID == null ? hospitalData.getHID() == null : HID.equals(hospitalData.getHID());
    }

    /**
     * The hash is HID read as a decimal int, so HID "105" hashes to 105; Integer.parseInt throws
     * NumberFormatException for a null or non-numeric HID.
     */
    @Override
    public int hashCode() {
        return  (Integer.parseInt(HID));
    }
}
