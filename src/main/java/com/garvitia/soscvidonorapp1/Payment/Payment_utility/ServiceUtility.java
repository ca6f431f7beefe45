package com.garvitia.soscvidonorapp1.Payment.Payment_utility;

/**
 * Helpers for the gateway's post parameters.
 */
public class ServiceUtility {

    /**
     * Turns null into "" so the value can be shown or joined.
     */
    public static String chkNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * "key=value&", or "" when there is no value.
     */
    public static String addToPostParams(String paramKey, String paramValue) {
        // Only null is left out; an empty string still gives "key=&".
        if (paramValue == null) {
            return "";
        }
        return paramKey + "=" + paramValue + "&";
    }
}
