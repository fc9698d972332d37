/*
 * Result holder for a registration call: a flag for whether an error occurred, plus a message.
 */
package com.valrorio.teacherkitparent.domain.models.registration;

public class RegistrationResponse {


    private boolean IsErrorOccured;
    /**
     * Package-private, unlike the flag, so classes in this package can read it directly.
     */
    String Message;

    public boolean isErrorOccured() {
        return IsErrorOccured;
    }

    public void setErrorOccured(boolean errorOccured) {
        IsErrorOccured = errorOccured;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String toString() {
        return "ClassPojo [IsErrorOccured = " + IsErrorOccured + ", message = " + Message + "]";
    }

}
