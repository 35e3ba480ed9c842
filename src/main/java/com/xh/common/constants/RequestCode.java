package com.xh.common.constants;

/**
 * The codes must stay distinct, because onActivityResult tells results apart only by them. In
 * decimal they are 10010, 10011 and 341.
 */
public class RequestCode {
    public static final int REQUEST_CODE_PICK_IMAGE = 0x271A;
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 0x271B;
    public static final int FILE_SELECT_CODE = 0X155;
}
