/*
 * Mutable bean carrying the fields of a registration request: email, password and its
 * confirmation, first and last name, authorization, role, QR code and referral code. Each getter
 * returns its field unchanged and each setter overwrites it. No field is validated or defaulted,
 * so each stays null until set, and nothing here checks that the password and its confirmation
 * match.
 */
package com.valrorio.teacherkitparent.domain.models.registration;

public class RegistrationBody {


    /**
     * Fields keep capitalized names, so most setters can assign them without a this qualifier,
     * because the lower-case parameters differ in case.
     */
    private String Email;
    private String Password;
    private String ConfirmPassword;
    private String FirstName;
    private String LastName;
    private String Authorization;
    private String Role;
    private String QRCode;

    private String ReferralCode;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getAuthorization() {
        return Authorization;
    }

    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }


    public String getQRCode() {
        return QRCode;
    }

    /**
     * The parameter has exactly the field's name and hides it, so the this qualifier is required
     * here; without it the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }


    public String getReferralCode() {
        return ReferralCode;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }
}
