package com.zalnerex.service.control;

/** Stand-in for the platform's control switches, written from its caller (ControlManager): keeps what is set. */
public class ControlSwitch {
    private boolean scene;
    private boolean nightForbid;
    private boolean longTime;

    public void setScene(boolean scene) {
        this.scene = scene;
    }

    public void setNightForbid(boolean nightForbid) {
        this.nightForbid = nightForbid;
    }

    public void setLongTime(boolean longTime) {
        this.longTime = longTime;
    }
}
