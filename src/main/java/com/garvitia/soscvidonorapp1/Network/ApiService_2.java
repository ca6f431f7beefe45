package com.garvitia.soscvidonorapp1.Network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Second Retrofit contract, used with a base URL that hosts the gateway's key endpoint.
 */
public interface ApiService_2 {

    /**
     * Body is read as a plain String, which needs a converter able to produce String results.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/mobile_ccavenue/GetRSA.php")
    Call<String> getRSAKey(@Field("access_code") String access_code,
                                 @Field("order_id") String order_id);

    /**
     * Same endpoint with caller-built fields, so the field names are not checked at compile time.
     */
    @FormUrlEncoded
    @POST("/mobile_ccavenue/GetRSA.php")
    Call<String> getRSAKey_2(@FieldMap Map<String, String> params);

}
