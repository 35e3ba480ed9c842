/*
 * Holds only the envelope; payload needs its own parse into the notice type.
 */
package com.xh.feedback.bean;

/**
 * Outer form of a pushed message; payload is the JSON text of the actual notice.
 */
public class BaseMessage {
    private String payload;

    public String getPayload() {
        return payload;
    }
}
