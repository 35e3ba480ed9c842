package com.xh.common.http.response;

/**
 * Answer of the assessment request; callers only test that it arrived.
 */
public class ResponseEntity {
}
