/*
 * Declares the Retrofit HTTP contract for the donor backend. Each method maps to one POST: its
 * form-encoded body carries the named @Field values, and its query string picks the server action.
 * Retrofit builds the implementation at runtime. Each method returns an unexecuted Call, which the
 * caller must run with execute() or enqueue() to get the parsed response type. Most methods
 * identify the donor through the donor_id field, so callers generally need that id in hand before
 * calling them.
 */
package com.garvitia.soscvidonorapp1.Network;

import com.garvitia.soscvidonorapp1.ChilddetailStatus;
import com.garvitia.soscvidonorapp1.CreateTicketStatus;
import com.garvitia.soscvidonorapp1.Dashboardcount;
import com.garvitia.soscvidonorapp1.Donationdata;
import com.garvitia.soscvidonorapp1.Editstatus;
import com.garvitia.soscvidonorapp1.Otpexpire;
import com.garvitia.soscvidonorapp1.Regres;
import com.garvitia.soscvidonorapp1.Response.BannerResponse;
import com.garvitia.soscvidonorapp1.Response.DonorProfileResponse;
import com.garvitia.soscvidonorapp1.Response.Form10BEResponse;
import com.garvitia.soscvidonorapp1.Response.LocationListResponse;
import com.garvitia.soscvidonorapp1.Response.PaymentResponse;
import com.garvitia.soscvidonorapp1.Response.ShowcaseResponse;
import com.garvitia.soscvidonorapp1.Response.TroubleTicketResponse;
import com.garvitia.soscvidonorapp1.Response.VillageActivityResponse;
import com.garvitia.soscvidonorapp1.Response.VillageDetailsResponse;
import com.garvitia.soscvidonorapp1.Ticketstatus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The Java parameter mob_no is posted under the key donor_mobile; the annotation key, not the
     * parameter name, is what the server receives.
     */
    @FormUrlEncoded
    @POST("/api/api.php?rquest=validate_donorid/")
    Call<Otpexpire> UserLogin(@Field("donor_id") String donor_id, @Field("device_id") String device_id,
                              @Field("donor_mobile") String mob_no);

    /**
     * Retrofit leaves a null donor_id out of the form body entirely, whereas an empty string is
     * sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/api/api_dashboard.php?donorDashboard=donor_dashboard/")
    Call<Dashboardcount> getcount(@Field("donor_id") String donor_id);

    @FormUrlEncoded
    @POST("/api/api_dashboard_totdonation.php?totDonationDashboard=donor_totdoation/")
    Call<Donationdata> getdonation(@Field("donor_id") String donor_id);

    /**
     * Same donor_id-only request shape as getdonation but a different script; both return
     * Donationdata, so one response class parses the two.
     */
    @FormUrlEncoded
    @POST("/api/api_dashboard_totdonationFy.php?totDonationFyDashboard=donor_totdoationfy/")
    Call<Donationdata> getdonationfy(@Field("donor_id") String donor_id);

    @FormUrlEncoded
    @POST("/api/api_dashboard_childProfile.php?child_details=donor_childdetails/")
    Call<ChilddetailStatus> childprofile(@Field("donor_id") String donor_id);

    /**
     * Asks for a JSON reply through the Accept header. The slash that ends the query value is sent
     * literally as part of the URL, so keep it exactly when editing.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("/api/api_donor_reg.php?donor_reg=donor_registration/")
    Call<Regres> registerdonor(
            @Field("donorMobile") String donorMobile,
            @Field("donorTitle") String donorTitle,
            @Field("donorFname") String donorFname,
            @Field("donorLname") String donorLname,
            @Field("donordob") String donordob,
            @Field("donorEmailid") String donorEmailid,
            @Field("donorCountry") String donorCountry,
            @Field("donorAddress") String donorAddress,
            @Field("donorZcode") String donorZcode,
            @Field("donorPAN") String donorPAN,
            @Field("donorAbout") String donorAbout,
            @Field("donorRegFrom") String donorRegFrom,
            @Field("donationStatus") String donationStatus);

    /**
     * Posts to the same script as registerdonor, without the trailing slash and with twelve extra
     * fields. Arguments are positional, and donorAddress comes before donorCountry here, the
     * reverse of registerdonor, so a caller moving between the two must swap those arguments.
     */
    @FormUrlEncoded
    @POST("/api/api_donor_reg.php?donor_reg=donor_registration")
    Call<Regres> newRegisterDonor(
            @Field("donorMobile") String donorMobile,
            @Field("donorTitle") String donorTitle,
            @Field("donorFname") String donorFname,
            @Field("donorLname") String donorLname,
            @Field("donordob") String donordob,
            @Field("donorEmailid") String donorEmailid,
            @Field("donorAddress") String donorAddress,
            @Field("donorCountry") String donorCountry,
            @Field("donorZcode") String donorZcode,
            @Field("donorCity") String donorCity,
            @Field("donorPAN") String donorPAN,
            @Field("donorAbout") String donorAbout,
            @Field("donorRegFrom") String donorRegFrom,
            @Field("donationStatus") String donationStatus,
            @Field("noofchild") String noofchild,
            @Field("noofyear") String noofyear,
            @Field("paymentMode") String paymentMode,
            @Field("donationPurpose") String donationPurpose,
            @Field("totalDonation") String totalDonation,
            @Field("campaignCode") String campaignCode,
            @Field("utm_code") String utmCode,
            @Field("gtm_code") String gtmCode,
            @Field("existingDonor") String existingDonor,
            @Field("donor_id") String donorId,
            @Field("paymentGateway") String paymentGateway
    );

    @FormUrlEncoded
    @POST("/api/api_ticket_list.php?ticket_list=donor_ticketlist/")
    Call<Ticketstatus> getTicketList(@Field("donor_id") String donor_id);

    /**
     * ticket_sub and ticket_det are posted under the keys ticket_subject and ticket_details.
     */
    @FormUrlEncoded
    @POST("/api/api_create_ticket.php?donor_ticket=create_ticket/")
    Call<CreateTicketStatus> ticketres(@Field("donor_id") String donor_id,
                                       @Field("ticket_subject") String ticket_sub,
                                       @Field("ticket_details") String ticket_det);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * paths starting with a slash replace that path. The two forms reach the same script only when
     * the base URL ends at the host root.
     */
    @FormUrlEncoded
    @POST("api/api_dashboard_10be.php?totDonationBE=donor_totdoationBE")
    Call<Form10BEResponse> getForm10BE(@Field("donor_id") String donor_id);

    @FormUrlEncoded
    @POST("/api/api_childshowcase.php?child_showcase=donor_childshowcase")
    Call<ShowcaseResponse> getShowcaseImages(@Field("donor_id") String donorId);

    @FormUrlEncoded
    @POST("api/api_location_details.php?locationdetails=location_details")
    Call<LocationListResponse> getLocationList(@Field("donor_id") String donorId);

    /**
     * Besides donor_id, sends a project id and a date range; the dates are plain strings, so their
     * format is not checked here and must match what the server parses.
     */
    @FormUrlEncoded
    @POST("api/api_village_activity_details.php?villageactdtl=village_activity_details")
    Call<VillageActivityResponse> getVillageActivity(@Field("donor_id") String donorId,
                                                     @Field("project_id") String projectId,
                                                     @Field("from_date") String fromDate,
                                                     @Field("to_date") String toDate);

    @FormUrlEncoded
    @POST("api/api_village_details.php?villagedtl=village_details")
    Call<VillageDetailsResponse> getVillageDetails(@Field("donor_id") String donorId);

    @FormUrlEncoded
    @POST("/api/api_donor_profile.php?donordetails=donor_profile")
    Call<DonorProfileResponse> getDonorProfile(@Field("donor_id") String donorId);

    /**
     * Sends the whole profile in one request as 36 positional strings, so callers must match both
     * the argument order and the annotation keys. The parameter donor_income is posted as
     * donor_fincome. A null argument drops its key from the body, while an empty string sends the
     * key empty.
     */
    @FormUrlEncoded
    @POST("/api/api_donor_profile_update.php?donor_profile=donor_profile_update")
    Call<Editstatus> update(@Field("donor_id") String donorId,
                            @Field("mail_option") String mailOption,
                            @Field("donor_pno") String donor_pno,
                            @Field("donor_ourl") String donor_ourl,
                            @Field("donor_dob") String donor_dob,
                            @Field("donor_office") String donor_office,
                            @Field("donor_spousename") String donor_spousename,
                            @Field("donor_nchild") String donor_nchild,
                            @Field("donor_age") String donor_age,
                            @Field("donor_qualification") String donor_qualification,
                            @Field("donor_occupation") String donor_occupation,
                            @Field("donor_designation") String donor_designation,
                            @Field("donor_fincome") String donor_income,
                            @Field("donor_doa") String donor_doa,
                            @Field("donor_oadd1") String donor_oadd1,
                            @Field("donor_oadd2") String donor_oadd2,
                            @Field("donor_oadd3") String donor_oadd3,
                            @Field("city_oname") String city_oname,
                            @Field("state_oname") String state_oname,
                            @Field("country_oname") String country_oname,
                            @Field("donor_opin") String donor_opin,
                            @Field("donor_oemail") String donor_oemail,
                            @Field("donor_ophno1") String donor_ophno1,
                            @Field("donor_ophno2") String donor_ophno2,
                            @Field("donor_ofno") String donor_ofno,
                            @Field("donor_add1") String donor_add1,
                            @Field("donor_add2") String donor_add2,
                            @Field("donor_add3") String donor_add3,
                            @Field("city_name") String city_name,
                            @Field("state_name") String state_name,
                            @Field("country_name") String country_name,
                            @Field("donor_pin") String donor_pin,
                            @Field("donor_email") String donor_email,
                            @Field("donor_mobile") String donor_mobile,
                            @Field("donor_phno") String donor_phno,
                            @Field("donor_fno") String donor_fno);

    /**
     * Needs both donor_id and ticket_id, so a ticket is fetched within one donor's scope.
     */
    @FormUrlEncoded
    @POST("api/api_ticket_details.php?ticket_dtlid=donor_ticketdetails")
    Call<TroubleTicketResponse> getTicketDetailsResponse(@Field("donor_id") String donorId,
                                                         @Field("ticket_id") String ticketId);
    /**
     * Unlike most calls here it sends no donor_id: the record is identified by the order and
     * gateway transaction fields. The raw gateway response strings travel as ordinary form values.
     */
    @FormUrlEncoded
    @POST("api/api_donor_reg_update.php?donor_regupdate=donor_registration_update")
    Call<PaymentResponse> getPaymentResponse(@Field("payment_response") String paymentResponse,
                                             @Field("gateway_txnid") String txnid,
                                             @Field("gateway_api_response") String gatewayApiResponse,
                                             @Field("tranOrderId") String tranOrderId,
                                             @Field("paymentMode") String paymentMode,
                                             @Field("donor_orderid") String donorOrderid);
    @FormUrlEncoded
    @POST("/api/api_banner.php?mobile_banner=donor_banner")
    Call<BannerResponse> getBannerImages(@Field("donor_id") String donorId);

    /**
     * Returns the raw body as a String, which requires a String-producing converter on the
     * Retrofit instance. Both getRSAKey overloads post to the same script; this one uses the fixed
     * keys access_code and order_id.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/mobile_ccavenue/GetRSA.php")
    Call<String> getRSAKey(@Field("access_code") String access_code,
                                 @Field("order_id") String order_id);

    /**
     * Accepts arbitrary form keys from the map. Retrofit throws when building the request if the
     * map, a key or a value is null.
     */
    @FormUrlEncoded
    @POST("/mobile_ccavenue/GetRSA.php")
    Call<String> getRSAKey(@FieldMap Map<String, String> params);
}
