/*
 * Retrofit service declaration for the app's backend. Each method maps to a PHP endpoint resolved
 * against the Retrofit instance's base URL, and sends form fields, multipart parts or a serialized
 * body as the request. The caller runs methods that return Call with execute or enqueue. Methods
 * that return Observable need an RxJava call adapter on the Retrofit builder and send their
 * request when subscribed. Endpoints typed as ResponseBody hand back raw bytes for the caller to
 * parse, and the registered converter turns the other responses into the model classes.
 */
package com.app.carrynko.RetrofitUtils;

import com.app.carrynko.model.HomeBannerModels.BannerMainPojo;
import com.app.carrynko.model.MeandFamilyModel.FamilyMainPojo;
import com.app.carrynko.model.NotificationListMain;
import com.app.carrynko.model.PresDialogPojos.PresDialogMain;
import com.app.carrynko.model.PrescriptionRecords.PresRecordsMain;
import com.app.carrynko.model.ReminderMainPojo;
import com.app.carrynko.model.SuccessModel;
import com.app.carrynko.model.TestDialogPojos.TestRecordDMain;
import com.app.carrynko.model.TestReportRecords.TestRecordMainPojo;
import com.app.carrynko.model.faqModel.FaqModel;
import com.app.carrynko.model.heltiliciousModel.HealthiliciousApiModel;
import com.app.carrynko.model.market.MarketResponse;
import com.app.carrynko.model.showMemeberModels.ShowMemberMain;
import com.app.carrynko.utility.RetrofitBodyClass;
import com.app.carrynko.utility.TestReportBodyClass;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET("healthilicousList.php")
    Call<HealthiliciousApiModel> getHealthTips();

    @FormUrlEncoded
    @POST("customerLogin.php")
    Call<ResponseBody>loginUser (
            @Field("email") String email,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("googleLogin.php")
    Observable<ResponseBody> checkGoogleInfo (
            @Field("firstName") String firstName,
            @Field("lastName") String lastName,
            @Field("email") String email
    );

    /**
     * Parameter names do not reach the wire: the first argument is sent as fullName, followed by
     * email, password and contactNo in that order.
     */
    @FormUrlEncoded
    @POST("customerRegistration.php")
    Call<ResponseBody>registerUser (
            @Field("fullName") String email,
            @Field("email") String emailreg,
            @Field("password") String passwordreg,
            @Field("contactNo") String mobile
    );

    @FormUrlEncoded
    @POST("forgotPassword.php")
    Call<ResponseBody>forgotPass (
            @Field("email") String emailreg
    );

    /**
     * Sends the OTP, the email and the password field together in a single form request.
     */
    @FormUrlEncoded
    @POST("resetPasswordByOTP.php")
    Call<ResponseBody>resetUserPass (
            @Field("otp") String otp,
            @Field("email") String email,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("notificationList.php")
    Observable<NotificationListMain>getNotificationList (
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("meAndMyFamily.php")
    Observable<FamilyMainPojo>myFamilyList (
            @Field("userId") String userId
    );

    /**
     * Uses the same response model as myFamilyList, but returns a Call rather than an Observable.
     */
    @FormUrlEncoded
    @POST("selectFamilyMember.php")
    Call<FamilyMainPojo> getMyFamilyMember(
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("homePage.php")
    Call<BannerMainPojo> homePageBanner(
            @Field("homePage") String homePage
    );

    @FormUrlEncoded
    @POST("reminderList.php")
    Observable<ReminderMainPojo> getReminderList(
            @Field("userId") String userId
    );

    /**
     * All six values are sent as strings, including dateTime and noOfDays, so any formatting is up
     * to the caller.
     */
    @FormUrlEncoded
    @POST("addReminder.php")
    Observable<ResponseBody>addNewReminder (
            @Field("userId") String userId,
            @Field("title") String title,
            @Field("dateTime") String dateTime,
            @Field("reminder") String reminder,
            @Field("noOfDays") String noOfDays,
            @Field("memberId") String memberId
    );

    @FormUrlEncoded
    @POST("prescriptionRecords.php")
    Observable<PresRecordsMain> getPrescritionRecords(
            @Field("userId") String userId
    );

    /**
     * Takes the same fields as searchTestReport but returns prescription records, and the dates
     * are sent as plain strings.
     */
    @FormUrlEncoded
    @POST("searchPrescription.php")
    Observable<PresRecordsMain>getPresSearchRecord (
            @Field("userId") String userId,
            @Field("termName") String termName,
            @Field("startDate") String startDate,
            @Field("endDate") String endDate
    );

    @FormUrlEncoded
    @POST("searchTestReport.php")
    Observable<TestRecordMainPojo>searchTestReport(
            @Field("userId") String userId,
            @Field("termName") String termName,
            @Field("startDate") String startDate,
            @Field("endDate") String endDate
    );

    @FormUrlEncoded
    @POST("testRecords.php")
    Observable<TestRecordMainPojo> getTestRecords(
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("prescriptionRecordByPresId.php")
    Observable<PresDialogMain> getPrescritionRecordsByUserId(
            @Field("userId") String userId,
            @Field("presId") String presId
    );

    @FormUrlEncoded
    @POST("testReportRecordByTestId.php")
    Observable<TestRecordDMain> getTestRecordsByUserId(
            @Field("userId") String userId,
            @Field("testId") String testId
    );

    @FormUrlEncoded
    @POST("deletePrescriptionById.php")
    Observable<ResponseBody>deletePrescription (
            @Field("userId") String userId,
            @Field("presId") String presId
    );
    @FormUrlEncoded
    @POST("deleteTestReportById.php")
    Observable<ResponseBody>deleteTestReport (
            @Field("userId") String userId,
            @Field("testId") String testId
    );

    @FormUrlEncoded
    @POST("deleteReminder.php")
    Observable<ResponseBody>deleteReminder (
            @Field("userId") String userId,
            @Field("reminderId") String reminderId
    );
    /**
     * Each array element becomes its own part, and each map entry becomes a part named by its key,
     * so files and text fields travel in one multipart request.
     */
    @Multipart
    @POST("savePrescriptionWithDocument.php")
    Observable<ResponseBody> sendDocuments(@Part MultipartBody.Part[] fileParts, @PartMap HashMap<String,
            RequestBody> querrymap);

    /**
     * The explicit header marks the body as JSON, and the converter registered on Retrofit
     * serializes the body object.
     */
    @Headers("Content-Type: application/json")
    @POST("savePrescription.php")
    Call<ResponseBody> savePrescription(@Body RetrofitBodyClass body);
    /**
     * No Content-Type header is declared here, so the body uses the content type supplied by the
     * converter.
     */
    @POST("saveTestReport.php")
    Call<ResponseBody> saveReport(@Body TestReportBodyClass body);

    /**
     * Uses the same multipart layout as sendDocuments, but returns a Call.
     */
    @Multipart
    @POST("saveTestReportWithDocument.php")
    Call<ResponseBody> saveReportDocuments(@Part MultipartBody.Part[] fileParts, @PartMap HashMap<String,
                                            RequestBody> querrymap);
    @GET("faqList.php")
    Call<FaqModel> getFaq();

    /**
     * The user key here is lowercase userid, unlike the userId key used by the other endpoints.
     */
    @FormUrlEncoded
    @POST("addFeedback.php")
    Call<SuccessModel> submitFeedback(
            @Field("userid") String userId,
            @Field("rating") String rating,
            @Field("remark") String remark
    );

    @FormUrlEncoded
    @POST("showMemberProfile.php")
    Call<ShowMemberMain> showMemberProfile(
            @Field("userId") String userId,
            @Field("memberId") String memberId
    );

    @Multipart
    @POST
    Call<ResponseBody> addMemeber(
            @Url String url,
            @Part MultipartBody.Part part,
            @PartMap HashMap<String,RequestBody> querrymap);

    @FormUrlEncoded
    @POST("deleteMember.php")
    Call<ResponseBody> deleteMember(
            @Field("userId") String userId,
            @Field("memberId") String memberId
    );

    /**
     * Takes no parameters, and the response is converted into MarketResponse.
     */
    @GET("productList.php")
    Call<MarketResponse> marketProducts();

}
