/*
 * Reads the current user from CPVDUserData and answers questions about it. The user is cached in a
 * static field that is first filled when the class loads. Each getter retries the lookup while the
 * cache is still null. Once a user is found it is kept for the life of the process, so later
 * changes to the stored user are not picked up. Each getter has its own fallback value for when no
 * user exists.
 */
package com.xh.common.util;

import android.text.TextUtils;

import com.xh.common.base.XHApplication;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

public class UserInfoUtil {
    private static CPVDUser mUser = CPVDUserData.getUser(XHApplication.mContext);

    public static long getUserId() {
        if (mUser == null) {
            mUser = CPVDUserData.getUser(XHApplication.mContext);
        }
        if (mUser != null)
            return mUser.getUserId();
        return 0;
    }

    public static String getUsername() {
        if (mUser == null) {
            mUser = CPVDUserData.getUser(XHApplication.mContext);
        }
        if (mUser != null)
            return mUser.getUsername();
        // With no user this returns the text "null", not a null reference.
        return "null";
    }


    public static int getUserType() {
        if (mUser == null) {
            mUser = CPVDUserData.getUser(XHApplication.mContext);
        }
        if (mUser != null)
            return mUser.getUserType();
        return -1;


    }

    public static int getSchoolId() {
        if (mUser == null) {
            mUser = CPVDUserData.getUser(XHApplication.mContext);
        }
        if (mUser != null)
            return mUser.getSchoolId();
        // With no user, the fixed value 2747 is returned instead of an error marker.
        return 2747;
    }

    /**
     * userType 4 decides at once; otherwise the roles text is matched by substring, so any roles
     * text containing "teacher" counts.
     */
    public static boolean isTeacher() {
        if (mUser == null) {
            mUser = CPVDUserData.getUser(XHApplication.mContext);
        }
        if(mUser!=null){
            if(mUser.getUserType()==4){
                return true;
            }else{
                if(TextUtils.isEmpty(mUser.getRoles())) {
                    return false;
                }else{
                    return (mUser.getRoles().contains("teacher"));
                }
            }
        }else{
            return false;
        }
    }


    /**
     * Mirrors isTeacher with userType 1 and "student", but an absent user yields true, so with no
     * user isStudent is true while isTeacher is false.
     */
    public static boolean isStudent() {
        if (mUser == null) {
            mUser = CPVDUserData.getUser(XHApplication.mContext);
        }
        if(mUser!=null){
            if(mUser.getUserType()==1){
                return  true;
            }else{
                if(TextUtils.isEmpty(mUser.getRoles())) {
                    return false;
                }else{
                    return (mUser.getRoles().contains("student"));
                }
            }
        }else{
            return true;  //怎么办？ 无从而知   只能如此暴力处理
        }
    }

}
