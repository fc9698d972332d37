package com.valrorio.teacherkitparent.domain.models.gcm;

/**
 * One device in a push registration: its GUID, the GCM token as pushChannel, and the platform
 * number.
 */
public class Installation {
    private String installationId;
    private String pushChannel;
    private int platform;

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
