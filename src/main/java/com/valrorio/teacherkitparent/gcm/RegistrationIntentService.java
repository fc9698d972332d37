/*
 * Fetches a GCM registration token on the IntentService worker thread and registers it with the
 * push server through Retrofit. onHandleIntent first injects preferences and builds the Retrofit
 * client, because the asynchronous response callback needs both. It then gets the token and passes
 * it to sendRegistrationToServer. On HTTP 200 the callback saves the installation id and the
 * token, and in every case it records whether the token was sent under "SENT_TOKEN_TO_SERVER".
 * Each outcome ends in notifyUI, a local "BROADCAST_REGISTRATION_COMPLETE" broadcast carrying a
 * boolean "status".
 */
package com.valrorio.teacherkitparent.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.modules.AppInterceptor;
import com.valrorio.teacherkitparent.domain.models.gcm.Installation;
import com.valrorio.teacherkitparent.domain.models.gcm.RegisterRequestModel;
import com.valrorio.teacherkitparent.presentation.utils.Member;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * Rebuilt on each handled intent by retrofitPushNotification before any request is made.
     */
    Retrofit retrofit;
    /**
     * Set by the Dagger members injector during onHandleIntent. It stays null before that call.
     */
    @Inject
    SharedPreferences preferences;

    public RegistrationIntentService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    /**
     * Injection must run first: the response callback writes to preferences, which would still be
     * null without it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        ((ParentApplication) getApplication()).getAppComponent().inject(this);
        retrofit = retrofitPushNotification();

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // This is a blocking network call, which is acceptable because onHandleIntent runs off
            // the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.v(TAG, "GCM Registration Token received");
            // A null token is reported as failure without contacting the server.
            if (token != null)
                sendRegistrationToServer(this, token);
            else
                notifyUI(false);
        } catch (Exception e) {
            // Any exception while fetching the token or building the request reports failure
            // through the same broadcast.
            Log.d(TAG, "Failed to complete token refresh", e);
            notifyUI(false);
        }
    }

    private void sendRegistrationToServer(Context context, final String token) {
        String email = Member.getInstance().getEmail();
        // Reuses a stored GUID when one exists, otherwise creates a random UUID. The new id is
        // saved only after a 200 response, so a failed attempt generates a different id next time.
        String uid = Member.getInstance().loadGUID();
        if (uid == null || uid.isEmpty()) {
            uid = UUID.randomUUID().toString();
        }
        // The callback needs an effectively final copy because uid may be reassigned above.
        final String finalUniqueID = uid;
        RegisterRequestModel requestModel = new RegisterRequestModel();
        requestModel.setSubscriberUsername(email);
        Installation installation = new Installation();
        installation.setInstallationId(uid);
        installation.setPushChannel(token);
        installation.setPlatform(4);
        requestModel.setInstallation(installation);
        // The call is enqueued, so onHandleIntent returns before the response arrives, and the
        // results are handled in the callback below.
        retrofit.create(Controller.RegisterToGCM.class).register(requestModel).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only exactly 200 counts as success. A 204 leaves the flag false, yet
                // notifyUI(true) still runs because the server answered.
                if (response.code() == 200) {
                    Member.getInstance().saveGUID(finalUniqueID);
                    Member.getInstance().savePNToken(token);
                    preferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", true).apply();
                } else {
                    preferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", false).apply();
                }
                notifyUI(true);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable ex) {
                // Transport failures such as timeouts or no connection clear the flag and report
                // status false.
                preferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", false).apply();
                notifyUI(false);
            }
        });


    }

    /**
     * Local broadcast, so only receivers inside this app's process see the registration result.
     */
    private void notifyUI(boolean status) {
        Intent registrationComplete = new Intent("BROADCAST_REGISTRATION_COMPLETE");
        registrationComplete.putExtra("status", status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    private Retrofit retrofitPushNotification() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        HttpLoggingInterceptor networkInterceptor = new HttpLoggingInterceptor();
        networkInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Request request1 = chain.request();
            request1 = request1.newBuilder()
                    .url(AppInterceptor.toServer(request1.url()))
                    .header("Content-Type", "application/json")
                    .removeHeader("Pragma")
                    .build();
            okhttp3.Response response = chain.proceed(request1);
            response.cacheResponse();
            return response;
        }).readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(networkInterceptor)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .build();
        // Gson serializes RegisterRequestModel into the JSON request body.
        return new Retrofit.Builder()
                .baseUrl("https://push-api.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }


}
