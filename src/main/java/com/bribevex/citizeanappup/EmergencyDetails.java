/*
 * Holds one case row as Gson reads it from JSON. Each field is named for its JSON key, is set only
 * by reflection because there are no setters, and is read back through a getter. Because the class
 * is Serializable, a whole row can be put into an Intent or a Bundle.
 */
package com.bribevex.citizeanappup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the caller's cases, as GetCallerCases lists them. Every value is kept as text.
 */
public class EmergencyDetails implements Serializable {

    @SerializedName("CaseId")
    @Expose
    private String CaseId;

    @SerializedName("AmbyNumber")
    @Expose
    private String AmbyNumber;

    @SerializedName("EMTNumber")
    @Expose
    private String EMTNumber;

    @SerializedName("VehicleAssignedTime")
    @Expose
    private String VehicleAssignedTime;

    @SerializedName("Incidentlocation")
    @Expose
    private String Incidentlocation;

    @SerializedName("HospitalName")
    @Expose
    private String HospitalName;

    @SerializedName("FeedbackStatus")
    @Expose
    private String FeedbackStatus;

    @SerializedName("EmergencyType")
    @Expose
    private String EmergencyType;

    public String getCaseId() {
        return CaseId;
    }

    public String getAmbyNumber() {
        return AmbyNumber;
    }

    public String getEMTNumber() {
        return EMTNumber;
    }

    public String getVehicleAssignedTime() {
        return VehicleAssignedTime;
    }

    public String getIncidentlocation() {
        return Incidentlocation;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getFeedbackStatus() {
        return FeedbackStatus;
    }

    public String getEmergencyType() {
        return EmergencyType;
    }
}
