/*
 * Plain mutable holder pairing an Installation with a subscriber username; it has no logic, and
 * both fields stay null until their setters are called, with no checks on the values.
 */
package com.valrorio.teacherkitparent.domain.models.gcm;

public class RegisterRequestModel {
    private Installation installation;
    private String subscriberUsername;

    public Installation getInstallation() {
        return installation;
    }

    public void setInstallation(Installation installation) {
        this.installation = installation;
    }

    public String getSubscriberUsername() {
        return subscriberUsername;
    }

    public void setSubscriberUsername(String subscriberUsername) {
        this.subscriberUsername = subscriberUsername;
    }
}
