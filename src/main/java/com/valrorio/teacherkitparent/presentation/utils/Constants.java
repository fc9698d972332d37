/*
 * Holds shared constant values: string keys, OAuth grant types and scopes, the GDPR consent
 * states, and a few numeric settings. Most key strings are spelled exactly like their constant
 * names, so a value stored under one constant can be read back only through that same constant.
 */
package com.valrorio.teacherkitparent.presentation.utils;

public class Constants {
    public static final String KEY_STUDENT_ITEM = "KEY_STUDENT_ITEM";
    public static final String KEY_CLASS_ITEM = "KEY_CLASS_ITEM";
    /**
     * The GDPR states are boxed Integer values 0, 1 and 2. Compare them with equals, since == on
     * Integer objects compares references.
     */
    public static final Integer GDPR_UNDEFINED = 0;
    public static final Integer GDPR_ACCEPTED = 1;
    public static final Integer GDPR_REJECTED = 2;
    public static final String MSG_SEPARATOR = "--";
    public static final String TK_REFERRAL_CODE = "TK_REFERRAL_CODE";
    public static final String BROADCAST_KEY_ALL_ANNOUNCEMENT_SEEN = "BROADCAST_KEY_ALL_ANNOUNCEMENT_SEEN";
    public static final String BROADCAST_KEY_REFRESH_CLASS = "BROADCAST_KEY_REFRESH_CLASS";
    public static final String PREF_APP_OPENS_COUNT = "PREF_APP_OPENS_COUNT";
    public static final String BROADCAST_KEY_PROVISIONED = "BROADCAST_KEY_PROVISIONED";
    public static final String KEY_BROADCAST_PUSH_NOTIFICATION_ANNOUNCEMENT = "KEY_BROADCAST_PUSH_NOTIFICATION_ANNOUNCEMENT";
    public static final String KEY_BROADCAST_NOTIFICATION_CLASS_ID = "KEY_BROADCAST_NOTIFICATION_CLASS_ID";
    public static final String KEY_BROADCAST_STUDENT_ID = "KEY_BROADCAST_STUDENT_ID";

    public static final String IS_FIRST_LOGIN = "IS_FIRST_LOGIN";
    public static final String CHAT_USER_INFO_UPDATED_KEY = "CHAT_USER_INFO_UPDATED_KEY";
    public static final String KEY_STUDENT_ID = "KEY_STUDENT_ID";
    public static final String KEY_CLASS_ID = "KEY_CLASS_ID";
    /**
     * These two are plain ints, 1 and 2, despite the KEY_ prefix. By value they have nothing to do
     * with the KEY_STUDENT_ID and KEY_CLASS_ID strings above.
     */
    public static final int KEY_STUDENT_ID_INDEX = 1;
    public static final int KEY_CLASS_ID_INDEX = 2;
    public static final String KEY_NOTIFICATION_LIST = "KEY_NOTIFICATION_LIST";
    public static final String KEY_BROADCAST_NOTIFICATION_ANNOUNCEMENT_LIST = "KEY_BROADCAST_NOTIFICATION_ANNOUNCEMENT_LIST";
    public static final String PUSH_NOTIFICATION_ANNOUNCEMENT_LIST = "PUSH_NOTIFICATION_ANNOUNCEMENT_LIST";
    public static final String IS_FROM_PUSH_NOTIFICATION_ANNOUNCEMENT = "IS_FROM_PUSH_NOTIFICATION_ANNOUNCEMENT";
    public static final String BROADCAST_REGISTRATION_COMPLETE = "BROADCAST_REGISTRATION_COMPLETE";
    public static final String SENT_TOKEN_TO_SERVER = "SENT_TOKEN_TO_SERVER";
    public static final String IS_FROM_PUSH_NOTIFICATION = "IS_FROM_PUSH_NOTIFICATION";
    public static final int LIMIT = 20;
    public static final String KEY_INTRO_IMG_RES = "KEY_INTRO_IMG_RES";
    public static final String KEY_INTRO_DESC = "KEY_INTRO_DESC";
    public static final String KEY_INTRO_TITLE = "KEY_INTRO_TITLE";

    public static final String EMAIL = "EMAIL";
    public static final String FAMILY_NAME = "FAMILY_NAME";
    public static final String GIVEN_NAME = "GIVEN_NAME";
    public static final String IS_LOGGED_IN = "IS_LOGGED_IN";
    public static final String PASSWORD = "PASSWORD";
    public static final String STUDENT_CODE = "STUDENT_CODE";
    /**
     * Unlike most keys here, the value is not the constant's name. It is ADDED_CODE.
     */
    public static final String BROADCAST_KEY_ADDED_CODE = "ADDED_CODE";
    public static final int PARENT = 1;
    public static final String PERCENTAGE = "%";
    public static final String PER_STUDENT = "PER_STUDENT";
    public static final String KEY_EXPIRATION_DATE = "KEY_EXPIRATION_DATE";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_TOKEN_TYPE = "KEY_TOKEN_TYPE";
    /**
     * The trailing space lets a token be appended directly, so a token abc gives "Bearer abc".
     */
    public static final String BEARER = "Bearer ";
    public static final String KEY_STUDENT_CODE = "KEY_STUDENT_CODE";
    public static final String KEY_PROVISIONED = "KEY_PROVISIONED";
    public static final String LOGIN_FROM_FB = "LOGIN_FROM_FB";
    public static final String GDPR_UPDATED = "GDPR_UPDATED";
    /**
     * invalid_grant and the two GRANT_TYPE values are OAuth 2.0 strings, and openid, profile and
     * email are OpenID Connect scopes. All must keep the exact lowercase spelling those standards
     * define.
     */
    public static final String ERROR_INVALID_GRANT = "invalid_grant";
    public static final String GRANT_TYPE_CLIENT_CREDENTIALS = "client_credentials";
    public static final String GRANT_TYPE_PASSWORD = "password";
    public static final String SCOPE_EMAIL = "email";
    public static final String SCOPE_COURSE = "course.view";
    public static final String SCOPE_REGISTER = "register";
    public static final String SCOPE_OPEN_ID = "openid";
    public static final String SCOPE_PROFILE = "profile";

    public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    public static final int APP_OPENS_COUNT_BEFORE_SHOWING_REVIEW = 15;
}
