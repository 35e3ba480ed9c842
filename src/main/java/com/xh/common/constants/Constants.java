/*
 * Shared string keys, broadcast action names and numeric defaults used across the app, such as
 * preference keys for the signed-in user and intent-extra names.
 */
package com.xh.common.constants;

public class Constants {
    public static final String OFFLINE_STATE = "OFFLINE_STATE";
    public static final String EXIT_ACTION = "com.xh.launcher.exit";
    /**
     * Preference key that XHApplication.getUserName reads.
     */
    public static final String COURSE_NAME = "usname";
    public static final String COURSE_PHONE = "PHONE";
    /**
     * The action that XHApplication's receiver filters on in the main process.
     */
    public static final String COURSE_MESSAGE = "com.xh.push.message.trans.com.xh.feedback";
    public static final String COURSE_USID = "usid";
    public static final String COURSE_USERTYPE = "usertype";
    public static final String COURSE_USUID = "usuid";
    public static final String COURSE_SESSIONID = "ussessionid";
    public static final String COURSE_SCHOOL_ID = "school_id";
    public static final String COURSE_SCHOOL_NAME = "school_name";
    public static final String ARTICLE_BEAN = "ARTICLE_BEAN";
    public static final String ARTICLE_ID_LIST = "ARTICLE_ID_LIST";
    public static final String COURSE_CLASS_ID = "COURSE_CLASS_ID";
    public static final String COURSE_CLASS_NAME = "COURSE_CLASS_NAME";
    public static final String TAG_WEL = "启动页==>";
    /**
     * Holds the same value as KEY_CHANNEL_ID, so extras stored under either name overwrite each
     * other.
     */
    public static final String KEY_FEEDBACK_BEAN_BUND_ID = "KEY_CHANNEL_ID";
    public static final String KEY_CHANNEL_ID = "KEY_CHANNEL_ID";
    public static final String KEY_CLASS_ID = "KEY_CLASS_ID";
    public static final String KEY_CLASS_NAME = "KEY_CLASS_NAME";
    public static final String SEE_FEEDBACK_IMG = "SEE_FEEDBACK_IMG";
    public static final String SEE_FEEDBACK_IMG_ALL = "SEE_FEEDBACK_IMG_ALL";
    /**
     * The trailing space is part of the key, so lookups must use this constant rather than
     * retyping the text.
     */
    public static final String COLLECTION_BLOCK_TYPE = "COLLECTION_BLOCK_TYPE ";
    public static final String QUESTION_USER_TYPE = "QUESTION_USER_TYPE ";

    //BUGLY
    public static final String BUGGLY_APPID_DEBUG = "YOUR_BUGLY_APPID_DEBUG";
    public static final String BUGGLY_APPID = "YOUR_BUGLY_APPID";

    //需要使用测试接口的学校
    public static final String DEV_SCHOOL_IDS = "2747,0,3563";


    /**
     * Separate from Api.DEFAULT_PAGE_SIZE, which is 10.
     */
    public static final int PAGE_SIZE = 20;
    public static final int PAGE = 0;
    public static final int CODE_RELOGIN = 107000401;
    /**
     * 获取文章成绩
     */
    public static final String STUDENT_WORK_ENTITY = "STUDENT_WORK_ENTITY";
    /**
     * 获取学生信息
     */
    public static final String STUDENT_DETAIL = "STUDENT_DETAIL ";
    public static final String IS_MY_LIBRARY = "IS_MY_LIBRARY";
}
