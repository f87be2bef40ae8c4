/*
 * A plain Serializable bean for a user's details: name, contact, password, organisation, blood
 * group, state, gender, age, an isHRP flag and EDD. It holds no logic beyond getters and setters,
 * and being Serializable it can be stored in a Bundle or an Intent extra.
 */
package com.bribevex.citizeanappup;

import java.io.Serializable;

public class UserDetails implements Serializable {
    private String FirstName;
    private String LastName;
    private String Mobile;
    private String EmailID;
    private String Password;
    private String IntegratingOrganization;
    private String BloodGroup;
    private String StateName;
    private String Gender;
    /**
     * Age is a primitive int, so it reads 0 until set and can never be null.
     */
    private int Age;

    /**
     * isHRP starts at 0 and EDD at an empty string, unlike the String fields above, which stay
     * null until their setters are called.
     */
    private int isHRP=0;

    public String getEDD() {
        return EDD;
    }

    public void setEDD(String EDD) {
        this.EDD = EDD;
    }

    /**
     * EDD is declared after its accessors; field order in the class has no effect, and this
     * default means getEDD returns "" rather than null when it was never set.
     */
    private String EDD="";

    public int getIsHRP() {
        return isHRP;
    }

    public void setIsHRP(int isHRP) {
        this.isHRP = isHRP;
    }
    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String EmailID) {
        this.EmailID = EmailID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getIntegratingOrganization() {
        return IntegratingOrganization;
    }


    public void setIntegratingOrganization(String IntegratingOrganization) {
        this.IntegratingOrganization = IntegratingOrganization;
    }


    public String getBloodGroup() {
        return BloodGroup;
    }

    public void setBloodGroup(String BloodGroup) {
        this.BloodGroup = BloodGroup;
    }

    public String getStateName() {
        return StateName;
    }


    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public  String getGender(){
        return Gender;
    }

    public void setGender(String Gender){
        this.Gender=Gender;
    }


    public int getAge() {
        return Age;
    }


    public void setAge(int Age) {
        this.Age = Age;
    }
}
