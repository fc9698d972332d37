/*
 * Keeps the signed-in user's session data in SharedPreferences behind one shared instance, whose
 * preferences field is filled from the application component when that instance is built. Getters
 * read fixed keys and fall back to an empty string, false or true, while save methods write with
 * apply, so new values are visible in memory at once and reach disk later. The auth token is
 * stored as a Gson JSON string and read back as a TokenResponse to build the Bearer header. A
 * UserInfoResponse built from the stored email and names is cached until resetUserInfo clears it.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;

import javax.inject.Inject;

public class Member {

    @Inject
    SharedPreferences preferences;
    private static Member member;
    private UserInfoResponse userInfo;

    /**
     * The preferences field stays null until this inject call returns, and every preference method
     * needs it.
     */
    private Member() {
        ParentApplication.getInstance().getAppComponent().inject(this);
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static Member getInstance() {
        if (member == null)
            member = new Member();
        return member;
    }

    /**
     * Returns the cached object if there is one; otherwise it fills a new one from getEmail and
     * getFullName, so later preference changes are not seen until resetUserInfo runs.
     */
    public UserInfoResponse getUserInfo() {
        if (userInfo != null)
            return userInfo;

        userInfo = new UserInfoResponse();
        userInfo.setEmail(getEmail());
        userInfo.setFullName(getFullName());
        return userInfo;
    }

    public String getAuthorization() {
        TokenResponse authData = loadAuthData();
        // loadAuthData gives null when nothing was saved, because Gson returns null for the empty
        // default string.
        if (authData == null) {
            return null;
        } else
            return "Bearer " + authData.getAccess_token();
    }

    public String loadGUID() {
        return preferences.getString("deviceUuid", "");
    }

    public void saveGUID(String value) {
        preferences.edit().putString("deviceUuid", value).apply();
    }

    public String getEmail() {
        return preferences.getString("EMAIL", "");
    }

    public String getQBPassword(String userId) {
        return "YOUR_QB_PASSWORD";
    }

    public String loadPNToken() {
        return preferences.getString("gcmToken", "");
    }

    public void savePNToken(String value) {
        preferences.edit().putString("gcmToken", value).apply();
    }

    public boolean isNotFirstUseApp() {
        return preferences.getBoolean("isNotFirstUseApp", true);
    }

    public void saveAuthData(TokenResponse authData) {
        String data = new Gson().toJson(authData);
        preferences.edit().putString("authData", data).apply();
    }

    public TokenResponse loadAuthData() {
        return new Gson().fromJson(preferences.getString("authData", ""), TokenResponse.class);
    }

    public String getFullName() {
        // Joins the given and family names with one space even when either is missing, so "Ann"
        // with no family name gives "Ann ".
        return preferences.getString("GIVEN_NAME", "").concat(" ").concat(preferences.getString("FAMILY_NAME", ""));
    }

    public String getFirstName() {
        return preferences.getString("GIVEN_NAME", "");
    }

    public String getLastName() {
        return preferences.getString("FAMILY_NAME", "");
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("IS_LOGGED_IN", false);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        preferences.edit().putBoolean("IS_LOGGED_IN", isLoggedIn).apply();
    }

    public void resetUserInfo() {
        this.userInfo = null;
    }
}
