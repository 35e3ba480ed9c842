package com.xh.common.constants;

/**
 * The codes must stay distinct, because onActivityResult tells results apart only by them.
 */
public class RequestCode {
    public static final int REQUEST_CODE_PICK_IMAGE = 10010;
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 10011;
    public static final int FILE_SELECT_CODE = 341;
}
