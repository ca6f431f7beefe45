package com.garvitia.soscvidonorapp1.Network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit service of the donor backend. Paths of ApiService that start with "/" go to
 * the host root, the others under ROOT_URL's path. The scalars converter comes first so that
 * String results, such as the payment gateway's key, are read as plain text.
 */
public class RetroClient {

    private static final String ROOT_URL = "https://www.donor-portal.example/online_donor_service/";

    /**
     * This builds a new Retrofit on each call. Nothing is cached between calls.
     */
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(ROOT_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ApiService getApiService() {
        // Every call gives a fresh service, so callers may fetch it per request.
        return getRetrofitInstance().create(ApiService.class);
    }
}
