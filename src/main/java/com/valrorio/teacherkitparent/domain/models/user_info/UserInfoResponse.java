/*
 * Mutable holder for user profile fields: a subject, an email-verified flag kept as a string, a
 * given name, a family name and an email.
 */
package com.valrorio.teacherkitparent.domain.models.user_info;

public class UserInfoResponse {

    private String sub;

    private String email_verified;

    private String given_name;

    private String family_name;

    private String email;

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getSub() {
        return sub;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public String getEmail_verified() {
        return email_verified;
    }

    /**
     * setFullName and getFullName store and return only the given_name field; the family name is
     * kept in its own field and is never combined here, so callers wanting both must join the two.
     */
    public void setFullName(String given_name) {
        this.given_name = given_name;
    }

    public String getFullName() {
        return given_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }


}
