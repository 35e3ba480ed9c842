/*
 * Carries an event as a text message, a Bundle of extras, or both; whichever field the chosen
 * constructor leaves out stays null until set, so readers should check for null.
 */
package com.xh.common.evenbus;

import android.os.Bundle;

public class MessageEvent {
    private String message;
    private Bundle mBundle;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(Bundle mBundle) {
        this.mBundle = mBundle;
    }

    public MessageEvent(Bundle mBundle,String message) {
        this.mBundle = mBundle;
        this.message=message;
    }


    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBundle(Bundle mBundle) {
        this.mBundle = mBundle;
    }
}
