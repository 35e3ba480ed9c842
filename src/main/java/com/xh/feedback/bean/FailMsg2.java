/*
 * Carries a failed reply's trace id, numeric code and message; each setter returns this, so all
 * three can be set in one chained expression.
 */
package com.xh.feedback.bean;

public class FailMsg2 {

    private String traceId;
    private long code;
    private String msg;

    public String getTraceId() {
        return traceId;
    }

    public FailMsg2 setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public long getCode() {
        return code;
    }

    public FailMsg2 setCode(long code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public FailMsg2 setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
