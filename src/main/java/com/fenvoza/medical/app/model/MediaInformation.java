/*
 * Bundles a clip's name, path, played time, fid, kid and defaultSeclet; Serializable, so the whole
 * object can be put into an Intent or Bundle extra.
 */
package com.fenvoza.medical.app.model;

import java.io.Serializable;

/**
 * A courseware clip handed to the player.
 */
public class MediaInformation implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String mediaName;
    private String mediaPath;
    private int playedTime;
    private String fid;
    private String kid;
    private int defaultSeclet;

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setPlayedTime(int playedTime) {
        this.playedTime = playedTime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setDefaultSeclet(int defaultSeclet) {
        this.defaultSeclet = defaultSeclet;
    }
}
