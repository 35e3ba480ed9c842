/*
 * Request body holding one int assessment value, set through the one-argument constructor or the
 * setter; the no-argument constructor leaves it at 0.
 */
package com.xh.common.http.request;

public class AssessMentRequest {
    int assessment;

    public int getAssessment() {
        return this.assessment;
    }

    public void setAssessment(int assessment) {
        this.assessment = assessment;
    }

    public AssessMentRequest() {
    }

    public AssessMentRequest(int assessment) {
        this.assessment = assessment;
    }

}
