/*
 * Holds one entry of the village_details array that Gson builds while parsing a
 * VillageDetailsResponse. Gson matches each JSON key named in the @SerializedName annotations and
 * fills the String field beside it. The public fields and the getters and setters read and write
 * the same storage, and toString prints every field for logging.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

public class VillageDetailsListItem {

    /**
     * Gson matches keys exactly, so a key absent from the JSON leaves its field null, and every
     * getter here can therefore return null.
     */
    @SerializedName("project_name")
    public String project_name;

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * Declared as String, so the id is carried as text and never parsed to a number in this class.
     */
    @SerializedName("project_id")
    public String project_id;

    @SerializedName("contact_person")
    public String contact_person;

    @SerializedName("project_address")
    public String project_address;

    @SerializedName("contact_no")
    public String contact_no;

    @SerializedName("project_emailid")
    public String project_emailid;

    @SerializedName("sps_code")
    public String sps_code;

    @SerializedName("project_type")
    public String project_type;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getProject_address() {
        return project_address;
    }

    public void setProject_address(String project_address) {
        this.project_address = project_address;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getProject_emailid() {
        return project_emailid;
    }

    public void setProject_emailid(String project_emailid) {
        this.project_emailid = project_emailid;
    }

    public String getSps_code() {
        return sps_code;
    }

    public void setSps_code(String sps_code) {
        this.sps_code = sps_code;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
    }

    @Override
    public String toString() {
        // Prints name = 'value' pairs in declaration order with nothing between pairs, and a null
        // field shows as the text null. For example, project_name "A" with project_id null begins
        // VillageDetailsListItem{project_name = 'A'project_id = 'null'.
        return "VillageDetailsListItem{" +
                "project_name = '" + project_name + '\'' +
                "project_id = '" + project_id + '\'' +
                "contact_person = '" + contact_person + '\'' +
                "project_address = '" + project_address + '\'' +
                "contact_no = '" + contact_no + '\'' +
                "project_emailid = '" + project_emailid + '\'' +
                "sps_code = '" + sps_code + '\'' +
                "project_type = '" + project_type + '\'' +
                "}";
    }
}
