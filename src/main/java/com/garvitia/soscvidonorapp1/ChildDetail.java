/*
 * Holds one child record decoded from JSON. Each field is a String mapped to a snake_case key by
 * @SerializedName. Every field carries @Expose, so it is still read and written when Gson is set
 * to skip fields without that annotation. Gson or the setters fill the record, and the getters
 * read it, for example in the list adapter that binds rows and builds links. No value is parsed or
 * checked here, so a key missing from the JSON leaves its field null.
 */
package com.garvitia.soscvidonorapp1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChildDetail {

    /**
     * Identifier kept as text; the adapter also tracks ticked children by this value, so two
     * records with the same id share that state.
     */
    @SerializedName("child_id")
    @Expose
    private String childId;

    @SerializedName("child_name")
    @Expose
    private String childName;

    @SerializedName("child_gender")
    @Expose
    private String childGender;

    /**
     * Date of birth stays a raw string and is shown as received, with no date parsing.
     */
    @SerializedName("child_dob")
    @Expose
    private String childDob;

    @SerializedName("project_name")
    @Expose
    private String projectName;

    @SerializedName("house_no")
    @Expose
    private String houseNo;

    @SerializedName("profile_url")
    @Expose
    private String profileUrl;

    @SerializedName("christmas_url")
    @Expose
    private String christmasUrl;

    @SerializedName("village_info_letter")
    @Expose
    private String villageInfoLetter;

    @SerializedName("child_image")
    @Expose
    private String childImage;

    /**
     * Link to the progress report document, which ChildProgressReport opens as a PDF from this
     * URL.
     */
    @SerializedName("child_progress")
    @Expose
    private String childProgress;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
    }

    public String getChildDob() {
        return childDob;
    }

    public void setChildDob(String childDob) {
        this.childDob = childDob;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getChristmasUrl() {
        return christmasUrl;
    }

    public void setChristmasUrl(String christmasUrl) {
        this.christmasUrl = christmasUrl;
    }

    public String getVillageInfoLetter() {
        return villageInfoLetter;
    }

    public void setVillageInfoLetter(String villageInfoLetter) {
        this.villageInfoLetter = villageInfoLetter;
    }

    public String getChildImage() {
        return childImage;
    }

    public void setChildImage(String childImage) {
        this.childImage = childImage;
    }

    public String getChildProgress() {
        return childProgress;
    }

    public void setChildProgress(String childProgress) {
        this.childProgress = childProgress;
    }

    @Override
    public String toString() {
        // Includes only the id, name, profile link and progress link, not the other seven fields.
        return "ChildDetail{" +
                "childId = '" + childId + '\'' +
                "childName = '" + childName + '\'' +
                "profileUrl = '" + profileUrl + '\'' +
                "childProgress = '" + childProgress + '\'' +
                '}';
    }
}
