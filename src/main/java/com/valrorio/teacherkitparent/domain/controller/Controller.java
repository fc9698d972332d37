/*
 * Declares the HTTP endpoints the parent app calls, one nested Retrofit interface per request,
 * each meant to be turned into a working client by a Retrofit instance. Sign-in and registration
 * go through the identity token endpoint and return a TokenResponse. Many later calls take an
 * Authorization header value from the caller and fetch students, classes, grades, behavior,
 * attendance, lessons, announcements and account settings. Most methods return RxJava 1
 * Observables, which need an RxJava call adapter on that Retrofit instance, while the two
 * push-notification registration calls return a plain Retrofit Call.
 */
package com.valrorio.teacherkitparent.domain.controller;

import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementRequest;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;
import com.valrorio.teacherkitparent.domain.models.change_email.ChangeEmailRequest;
import com.valrorio.teacherkitparent.domain.models.chat.MessageBody;
import com.valrorio.teacherkitparent.domain.models.chat.history.HistoryResponse;
import com.valrorio.teacherkitparent.domain.models.class_summary.GradeDetailsResponse;
import com.valrorio.teacherkitparent.domain.models.class_summary.attendance.AttendanceDetailsResponse;
import com.valrorio.teacherkitparent.domain.models.class_summary.behavior.BehaviorResponse;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.domain.models.classes.ClassSummaryResponse;
import com.valrorio.teacherkitparent.domain.models.classes.LessonsResponse;
import com.valrorio.teacherkitparent.domain.models.gcm.RegisterRequestModel;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationBody;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit Interface for sign in/ sign up and getting user info request responses
 */
public interface Controller {
    /**
     * Credential token request: the caller builds the whole Authorization header value itself, and
     * grant type, username, password and scope travel as form fields.
     */
    interface GetToken {
        @FormUrlEncoded
        @POST("/en/identity/connect/token")
        Observable<TokenResponse> getToken(@Header("Authorization") String basicAuthenticationHeader,
                                           @Field("grant_type") String grantType,
                                           @Field("username") String username,
                                           @Field("password") String password,
                                           @Field("scope") String scope);

    }

    /**
     * Same token endpoint as GetToken but without username and password, so only grant_type and
     * scope go into the form body.
     */
    interface GetRegistrationToken {
        @FormUrlEncoded
        @POST("/en/identity/connect/token")
        Observable<TokenResponse> getToken(@Header("Authorization") String basicAuthenticationHeader,
                                           @Field("grant_type") String grantType,
                                           @Field("scope") String scope);

    }

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root used by most other endpoints here.
     */
    interface Register {
        @POST("api/account/registerWithQRCode")
        Observable<TokenResponse> register(@Body RegistrationBody registrationBody);

    }

    interface ForgottenPassword {
        /**
         * {language} is filled from the language argument and email becomes a query parameter, so
         * language "en" sends the request to
         * /en/identity/api/account/forgotpassword?email=<email>.
         */
        @POST("/{language}/identity/api/account/forgotpassword")
        Observable<RegistrationResponse> getForggtenPassword(@Header("Authorization") String basicAuthenticationHeader,
                                                             @Path("language") String language,
                                                             @Query("email") String email);

    }


    interface GetUserInfo {

        /**
         * Takes only the Authorization header and returns the profile of whoever that header
         * identifies.
         */
        @GET("/en/identity/connect/userinfo")
        Observable<UserInfoResponse> getUserInfo(@Header("Authorization") String authorization);

    }

    interface GetStudents {

        @GET("/api/parent/students")
        Observable<StudentResponse> getStudents(@Header("Authorization") String authorization);

    }

    /**
     * Returns the same StudentResponse shape as GetStudents from a fixed path, so either interface
     * can feed code that expects a student list.
     */
    interface GetMockedStudents {

        @GET("/v2/58834e6e280000c934cbd4c7")
        Observable<StudentResponse> getStudents(@Header("Authorization") String authorization);

    }


    interface AddStudentCode {

        /**
         * The student code fills the last path segment, and the response is the single
         * StudentsItem for that code.
         */
        @POST("/api/students/add/{student_code}")
        Observable<StudentsItem> addCode(@Header("Authorization") String authorization,
                                         @Path("student_code") String studentCode);


    }

    interface GetStudentClasses {

        /**
         * Returns a JSON array, so the converter must map the response to a List of ClassItem
         * rather than a wrapper object.
         */
        @GET("/api/student/{student_id}/classrooms")
        Observable<List<ClassItem>> getClasses(@Header("Authorization") String authorization,
                                                      @Path("student_id") String studentId);


    }

    interface GetClassSummary {

        /**
         * Both ids fill path segments in order, student first and class second; swapping the
         * arguments requests a different resource.
         */
        @GET("/api/student/{student_id}/classroom/{class_id}")
        Observable<ClassSummaryResponse> getClassSummary(@Header("Authorization") String authorization,
                                                     @Path("student_id") String studentId,
                                                     @Path("class_id") String class_id);


    }

    interface GetClassGrade {

        /**
         * Same student and class segments as the summary call, with a /grade suffix.
         */
        @GET("/api/student/{student_id}/classroom/{class_id}/grade")
        Observable<GradeDetailsResponse> getClassGrades(@Header("Authorization") String authorization,
                                                         @Path("student_id") String studentId,
                                                         @Path("class_id") String class_id);
    }

    interface GetClassBehavior {

        /**
         * Unlike the grade call, this returns a list of behavior entries for the student and class
         * pair.
         */
        @GET("/api/student/{student_id}/classroom/{class_id}/behavior")
        Observable<List<BehaviorResponse>> getBehavior(@Header("Authorization") String authorization,
                                                    @Path("student_id") String studentId,
                                                    @Path("class_id") String class_id);
    }

    interface GetClassAttendance {

        /**
         * Returns one AttendanceDetailsResponse per entry for the given student and class.
         */
        @GET("/api/student/{student_id}/classroom/{class_id}/attendance")
        Observable<List<AttendanceDetailsResponse>> getClassAttendance(@Header("Authorization") String authorization,
                                                                       @Path("student_id") String studentId,
                                                                       @Path("class_id") String class_id);


    }

    interface ChatHistory {

        /**
         * Takes only the parent id as a path segment and declares no Authorization header
         * parameter.
         */
        @GET("/api/chat/history/{parent_id}")
        Observable<List<HistoryResponse>> getChatHistory(@Path("parent_id") String parentId);

    }

    interface RegisterToGCM {

        /**
         * Returns a Call rather than an Observable, so nothing is sent until the caller executes
         * or enqueues it, and each Call instance can run only once.
         */
        @POST("/api/pushnotification/parent/register")
        Call<Void> register(@Body RegisterRequestModel registerRequestModel);

    }


    interface UnRegisterGCM {

        /**
         * installationId is sent as a query parameter on a POST with no body; Retrofit leaves out
         * a null query value.
         */
        @POST("/api/pushnotification/parent/unregister")
        Call<Void> unregister(@Query("installationId") String installationId);

    }

    interface SendMessagePushNotification {

        /**
         * Observable of Void: only completion or error is meaningful, because there is no response
         * body to read.
         */
        @POST("/api/pushnotification/send")
        Observable<Void> sendMessage(@Body MessageBody messageBody);
    }

    interface SendReferralCode {

        /**
         * The referral code fills the path segment, and the server reply is read as a plain
         * String.
         */
        @GET("/api/invite/parent/{ReferralCode}")
        Observable<String> send(@Header("Authorization") String authorization,
                                @Path("ReferralCode") String referralCode);

    }

    interface GetLessons {

        /**
         * No leading slash, so this path is resolved relative to the base URL's path; the student
         * id and classroom id fill the two trailing segments in that order.
         */
        @GET("api/student/GetStudentCalendar/{studentId}/{classroomId}")
        Observable<LessonsResponse> send(@Header("Authorization") String authorization,
                                         @Path("studentId") String studentId,
                                @Path("classroomId") String classroomId);

    }

    interface GetLessonsPerStudent {

        /**
         * Same LessonsResponse shape as GetLessons, but keyed by student only, without a classroom
         * segment.
         */
        @GET("/api/student/GetCalendarByStudent/{studentId}")
        Observable<LessonsResponse> getLessons(@Header("Authorization") String authorization,
                                         @Path("studentId") String studentId);

    }

    interface GetAnnouncements {

        /**
         * A POST whose AnnouncementRequest body carries the query, with the result declared as an
         * ArrayList.
         */
        @POST("/api/student/announcements")
        Observable<ArrayList<AnnouncementResponse>> get(@Header("Authorization") String authorization,
                                                       @Body AnnouncementRequest request);

    }

    interface GetSchoolSubscriptionExpiration {

        /**
         * No Authorization header; the account is picked only by the email query parameter, and
         * the answer is a single Boolean.
         */
        @GET("/api/account/userSchoolSubscriptionExpiration")
        Observable<Boolean> get(@Query("email") String email);

    }

    interface ChangeEmail {

        /**
         * The new address goes in the ChangeEmailRequest body, and the reply is read as an
         * Integer.
         */
        @POST("/api/account/changeEmail")
        Observable<Integer> change(@Header("Authorization") String authorization,
                                   @Body ChangeEmailRequest request);

    }

    interface SaveGDPRStatus {

        /**
         * The int status is written into the path as text, so a status of 1 posts to
         * /api/parent/policy/1.
         */
        @POST("/api/parent/policy/{privacyStatus}")
        Observable<Boolean> save(@Header("Authorization") String authorization,
                                 @Path("privacyStatus") int status);

    }

    interface GetGDPRStatus {

        /**
         * Reads the stored policy status back as an Integer.
         */
        @GET("/api/parent/getpolicy")
        Observable<Integer> get(@Header("Authorization") String authorization);

    }

    interface DeleteStudent {

        /**
         * Removal is done with a GET carrying the student profile id in the path, and the reply is
         * read as a String.
         */
        @GET("/api/parent/removeStudent/{studentProfileId}")
        Observable<String> delete(@Header("Authorization") String authorization,
                                         @Path("studentProfileId") String sudentProfileId);

    }

    interface ValidateStudent {

        /**
         * The code is the only input, sent as a path segment without an Authorization header; the
         * reply is a Boolean.
         */
        @POST("/api/parent/validate/{code}")
        Observable<Boolean> validate(@Path("code") String code);

    }
}
