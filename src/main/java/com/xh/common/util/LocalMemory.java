/*
 * Process-wide static holder for feedback state. The text content, a selected ApplicationDto and a
 * list of image strings live only in memory. The satisfaction value is stored through XHSPUtil, so
 * it survives restarts.
 */
package com.xh.common.util;

import com.xh.feedback.bean.ApplicationDto;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalMemory {
    public static boolean isInitialization = false;
    private static String localContent;
    private static ApplicationDto thirdApplication;
    /**
     * getImgList hands out this same list object, so callers add to it and clear it directly; it
     * is never null.
     */
    private static List<String> imgList = new ArrayList<>();

    public static String getLocalContent() {
        return localContent;
    }

    public static void setLocalContent(String localContent) {
        LocalMemory.localContent = localContent;
    }

    public static void setThirdApplication(ApplicationDto thirdApplication) {
        LocalMemory.thirdApplication = thirdApplication;
    }

    public static ApplicationDto getThirdApplication() {
        return thirdApplication;
    }

    public static List<String> getImgList() {
        return imgList;
    }


    /**
     * Reads the key "isSatisfied", giving 0 when nothing has been stored.
     */
    public static int isSatisfied() {
        return XHSPUtil.get("isSatisfied", 0);
    }


    public static void setSatisfied(int isSatisfied) {
        XHSPUtil.put("isSatisfied",isSatisfied);
    }
}
