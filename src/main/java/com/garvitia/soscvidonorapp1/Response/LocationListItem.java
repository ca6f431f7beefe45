/*
 * Gson fills each private field from the JSON key named in its annotation; keys missing from a row
 * leave their fields null, so a country row need not carry state or city values.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one country / state / city row of the location list; the getter names keep the server's key spelling.
 */
public class LocationListItem {

    /**
     * The key must match the server's JSON spelling exactly; writing country_id here would leave
     * this field null.
     */
    @SerializedName("counrty_id")
    @Expose
    private String counrty_id;
    @SerializedName("country_name")
    @Expose
    private String country_name;
    @SerializedName("state_id")
    @Expose
    private String state_id;
    @SerializedName("state_name")
    @Expose
    private String state_name;
    @SerializedName("city_id")
    @Expose
    private String city_id;
    @SerializedName("city_name")
    @Expose
    private String city_name;

    /**
     * Getters only: Gson sets the private fields by reflection, so no setters or constructor are
     * needed.
     */
    public String getCounrty_id() {
        return counrty_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
