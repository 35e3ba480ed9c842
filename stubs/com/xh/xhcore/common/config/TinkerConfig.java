package com.xh.xhcore.common.config;

/**
 * Stand-in for the platform library's TinkerConfig, written from its caller (XHApplication). It
 * keeps what is set; hot patching is a host this stand-in does not have.
 */
public class TinkerConfig {
    private boolean tinkerEnable;
    private boolean patchRestartOnScreenOff;
    private boolean patchRollbackOnScreenOff;

    public TinkerConfig setTinkerEnable(boolean enable) {
        this.tinkerEnable = enable;
        return this;
    }

    public TinkerConfig setPatchRestartOnScreenOff(boolean restart) {
        this.patchRestartOnScreenOff = restart;
        return this;
    }

    public TinkerConfig setPatchRollbackOnScreenOff(boolean rollback) {
        this.patchRollbackOnScreenOff = rollback;
        return this;
    }
}
