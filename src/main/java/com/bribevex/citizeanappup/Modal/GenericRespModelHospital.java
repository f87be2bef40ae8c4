/*
 * Gson fills this envelope from a JSON reply holding Status and Message strings and a Data array
 * whose elements become HospitalData records; it holds no logic beyond getters and setters.
 */
package com.bribevex.citizeanappup.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GenericRespModelHospital implements Serializable {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Data")
    @Expose
    private List<HospitalData> Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Although named for HospitalData, these accessors read and write the field bound to the
     * "Data" key, so renaming them leaves the JSON mapping unchanged.
     */
    public List<HospitalData> getHospitalData() {
        return Data;
    }

    public void setHospitalData(List<HospitalData> HospitalData) {
        this.Data = HospitalData;
    }

}
