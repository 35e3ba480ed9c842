/*
 * Static helpers for the feedback screens, each building a request body or path and sending it
 * once through HttpEngin with an anonymous HttpCallBack that passes the outcome on to a
 * YDHttpCallBack. Most success and failure handlers also call DialogUtils.dismissNetDialog, so a
 * caller can show the network dialog before the call and rely on it being closed here. The user,
 * school and app identity comes from UserInfoUtil, XHApplication and values stored in XHSPUtil.
 * The image URL array that uploadImg hands to its callback matches the image argument of the
 * second postFeedBackInfo overload, so the two can be chained.
 */
package com.xh.feedback.db;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.common.base.XHApplication;
import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.http.HttpEngin;
import com.xh.common.http.http.HttpModel;
import com.xh.common.http.request.ApplicationListRequestBean;
import com.xh.common.http.request.AssessMentRequest;
import com.xh.common.http.request.ColumnDTO;
import com.xh.common.http.request.CommonFeedBackListRequest;
import com.xh.common.http.request.ManageReplyInputDTO;
import com.xh.common.http.request.OperatePhoneNumber;
import com.xh.common.http.response.FeedBackHistoryResponse;
import com.xh.common.http.response.ResponseEntity;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.RequestHelper;
import com.xh.common.util.UserInfoUtil;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FaqDTO;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.bean.FeedBackDetailBean;
import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.feedback.bean.FeedBackInputDto;
import com.xh.feedback.bean.FeedBackTypeBean;
import com.xh.feedback.bean.PageRequest;
import com.xh.feedback.bean.RequestFeedBackDetail;
import com.xh.feedback.bean.UnZipFileDTO;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedBackRequest {
    /**
     * Built once, when the class is first initialised, by appending XHApplication's getC() value,
     * so the application object must already exist before any member of FeedBackRequest is
     * touched.
     */
    private static String url = "http://files.example/XHFileServer/file/zip/upload/" + XHApplication.getXHApplication().getC();

    /**
     * 获取反馈列表信息
     * @param page 页级别
     * @param pageSize 每页条数
     * @param ydHttpCallBack 只对成功做了判断,错误回传其他
     */
    public static void loadFeedBackHistory(int page, int pageSize, final YDHttpCallBack<FeedBackHistoryResponse> ydHttpCallBack) {
        // The user id goes into the path as text, and the fallback literal below is used only when
        // that text is empty.
        String userId = "" + UserInfoUtil.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "27899";
        }
        int userType = UserInfoUtil.getUserType();
        PageRequest pageRequest = new  PageRequest();
        pageRequest.setPage(page);
        pageRequest.setPageSize(pageSize);
        pageRequest.setUserType(userType);
        // The id is placed in a version 2 path, unlike the v1 paths used elsewhere, while page,
        // page size and user type travel in PageRequest with the GET; for example userId "15"
        // gives "/api/v2/feedback/15/history".
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v2/feedback/%s/history", userId), pageRequest, HttpModel.GET, new XHRequestCallBack.HttpCallBack<FeedBackHistoryResponse>() {
            @Override
            public void success(FeedBackHistoryResponse bean) {
                DialogUtils.dismissNetDialog();
                ydHttpCallBack.netSuccess(bean);
            }

            @Override
            public void failed(int repCode, String msg) {
                DialogUtils.dismissNetDialog();
                // The Object argument is only a placeholder, and the business message comes from
                // getBusinessErrorMsg, which this class does not declare and so is inherited by
                // the anonymous HttpCallBack; every later failure handler follows the same
                // pattern.
                ydHttpCallBack.netFailure(repCode, msg, new Object(), getBusinessErrorMsg());
            }
        }, true);

    }

    /**
     * 获取反馈模块列表
     */
    public static void loadFeedBackModelList(final YDHttpCallBack<List<FeedBackTypeBean>> ydHttpCallBack) {

        HttpEngin.httpReq("", null, HttpModel.GET, new XHRequestCallBack.HttpCallBack<List<FeedBackTypeBean>>() {
            @Override
            public void success(List<FeedBackTypeBean> bean) {

                ydHttpCallBack.netSuccess(bean);
            }

            @Override
            public void failed(int code, String msg) {
                // The server's code and message are forwarded unchanged, and the network dialog is
                // not touched in either branch of this call.
                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
            }
        }, true);

    }


    /**
     * The inner object is stored as a string property, so the result is nested, escaped JSON of
     * the form {"headList":"{\"UserId\":...,\"AppId\":...}"} rather than a nested object.
     */
    private static String getHeadJson() {
        JsonObject headObj = new JsonObject();

        JsonObject uidObj = new JsonObject();
        uidObj.addProperty("UserId", XHApplication.getXHApplication().getM());
        uidObj.addProperty("AppId", XHApplication.getXHApplication().getC());

        headObj.addProperty("headList", uidObj.toString());
        return headObj.toString();
    }



    /**
     * 对上传单独做了处理
     *
     * @param mLocalMedias
     * @param ydHttpCallBack
     */
    public static void uploadImg(List<String> mLocalMedias, final YDHttpCallBack<String[]> ydHttpCallBack) {
        // mLocalMedias must be non-null, and the array keeps the list's order.
        String[] localMedias = mLocalMedias.toArray(new String[]{});
        XHLog.d("uploadimg", "调用接口");
        RequestHelper.INSTANCE.upload(localMedias, new YDHttpCallBack<List<UnZipFileDTO>>() {
            @Override
            public void netSuccess(List<UnZipFileDTO> list) {
                XHLog.d("uploadimg", "上传成功回调");
                DialogUtils.dismissNetDialog();
                // Builds an array with one URL per returned DTO in the same order, so two uploaded
                // files produce a two-element array; an empty result gives an empty array.
                String[] stringList = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    stringList[i] = list.get(i).getUrl();
                }
                ydHttpCallBack.netSuccess(stringList);
            }

            @Override
            public void netFailure(int repCode, String msg, Object o, String businessErrorMsg) {
                // An empty business message is sent instead of forwarding the one received, and
                // the caller is notified before the dialog is dismissed.
                ydHttpCallBack.netFailure(repCode, msg, new Object(), "");
                DialogUtils.dismissNetDialog();
            }
        });
    }


    //获取应用列表
    public static void getApplicationList(String schoolId, int platformEnv, final YDHttpCallBack<List<ApplicationDto>> ydHttpCallBack) {
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/product/%s", schoolId), new ApplicationListRequestBean(platformEnv), HttpModel.GET, new XHRequestCallBack.HttpCallBack<List<ApplicationDto>>() {
            @Override
            public void success(List<ApplicationDto> bean) {
                // A null body is turned into an empty list, so a successful call never delivers
                // null to the caller.
                if (bean == null) {
                    bean = new ArrayList<>();
                }
                ydHttpCallBack.netSuccess(bean);
                DialogUtils.dismissNetDialog();

            }

            @Override
            public void failed(int code, String msg) {

                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }


        }, true);
    }


    public static void loadFeedBackTypeList(final YDHttpCallBack<List<FeedBackTypeBean>> ydHttpCallBack) {
        HttpEngin.httpReq("/api/v1/feedback/type", null, HttpModel.GET, new XHRequestCallBack.HttpCallBack<List<FeedBackTypeBean>>() {
            @Override
            public void success(List<FeedBackTypeBean> bean) {

                ydHttpCallBack.netSuccess(bean);
                DialogUtils.dismissNetDialog();

            }

            @Override
            public void failed(int code, String msg) {

                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }


        }, true);
    }


    public static void postFeedBackInfo(FeedBackInputDto feedBackInputDto, final YDHttpCallBack<Object> ydHttpCallBack) {
        HttpEngin.httpReq("/api/v1/feedback/save", feedBackInputDto, HttpModel.POST, new XHRequestCallBack.HttpCallBack<Object>() {
            @Override
            public void success(Object bean) {

                ydHttpCallBack.netSuccess(bean);
                DialogUtils.dismissNetDialog();

            }

            @Override
            public void failed(int code, String msg) {

                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }


        }, true);
    }

    //提交反馈
    public static void postFeedBackInfo(String[] localLinks, ApplicationDto applicationDto, FeedBackTypeBean feedBackTypeBean, String describe, final YDHttpCallBack<Object> ydHttpCallBack) {

        // Combines the chosen app, the feedback type, the description and the image links into one
        // DTO, then fills user and school fields before posting.
        FeedBackInputDto feedBackInputDto = new FeedBackInputDto();
        feedBackInputDto.setAppName(applicationDto.getAppName());
        feedBackInputDto.setFeedbackType(feedBackTypeBean.getFeedbackType());
        feedBackInputDto.setVersionName(applicationDto.getVersionName());
        // The version code is turned into a String by concatenating it with an empty string.
        feedBackInputDto.setVersionCode(applicationDto.getVersionCode() + "");
        feedBackInputDto.setPackageName(applicationDto.getPackageName());
        feedBackInputDto.setDescribe(describe);
        feedBackInputDto.setImage(localLinks);
        // getM() must be a decimal string here; any other id is reported as a failure.
        try {
            feedBackInputDto.setUserId(Integer.valueOf(XHApplication.getXHApplication().getM()));
        } catch (NumberFormatException e) {
            // Reports code -1 and returns before any request is sent; the network dialog is not
            // dismissed on this path.
            ydHttpCallBack.netFailure(-1, "未获取到用户信息", new Object(), "");
            return;
        }
        // Values come from shared preferences with fixed defaults: a single space for phone,
        // school name and user name, 0 for school id and 1 for user type.
        String PHONE = XHSPUtil.get("PHONE", " ");
        int SCHOOL_ID = XHSPUtil.get("school_id", 0);
        String SCHOOL_NAME = XHSPUtil.get("school_name", " ");
        feedBackInputDto.setSchoolId(SCHOOL_ID);
        feedBackInputDto.setSchoolName(SCHOOL_NAME);
        feedBackInputDto.setTelephone(PHONE);
        String usname = XHSPUtil.get("usname", " ");
        int usertype = XHSPUtil.get("usertype", 1);
        feedBackInputDto.setUserName(usname);
        // User type is read as an int but sent as its decimal string, so the default 1 becomes
        // "1".
        feedBackInputDto.setUserType(usertype + "");

        // Posts to the same endpoint as the DTO overload above, which differs only in taking an
        // already filled DTO.
        HttpEngin.httpReq("/api/v1/feedback/save", feedBackInputDto, HttpModel.POST, new XHRequestCallBack.HttpCallBack<Object>() {
            @Override
            public void success(Object bean) {

                ydHttpCallBack.netSuccess(bean);
                DialogUtils.dismissNetDialog();

            }

            @Override
            public void failed(int code, String msg) {

                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }


        }, true);
    }


    public static void loadFeedBackDetail(String feedBackId, final YDHttpCallBack<FeedBackDetailBean> ydHttpCallBack) {

        String userId = XHApplication.getXHApplication().getM();
        if (TextUtils.isEmpty(userId)) {
            userId = "27899";
        }
        // The user id must parse as an int here, because Integer.valueOf is called outside any try
        // block, and the body is requested as a raw String so it can be inspected before it is
        // mapped.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/%s/detail", feedBackId), new RequestFeedBackDetail(Integer.valueOf(userId)), HttpModel.GET, new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String str) {
                DialogUtils.dismissNetDialog();
                JsonParser jp = new JsonParser();
                // The body is assumed to be a JSON object, since getAsJsonObject is called on the
                // parsed result.
                JsonObject jsonObject = jp.parse(str).getAsJsonObject();
                // 带 code 字段的响应表示服务端返回了错误
                JsonElement codeElement = jsonObject.get("code");
                if (codeElement == null) {
                    Gson gson = new Gson();
                    ydHttpCallBack.netSuccess(gson.fromJson(str, FeedBackDetailBean.class));
                } else {
                    String msg = jsonObject.get("msg").getAsString();
                    // The numeric code is read from the element's string form, so
                    // {"code":"500","msg":"x"} becomes netFailure(500, "x", ...), and the business
                    // message here comes from the inherited getHttpMsg instead of
                    // getBusinessErrorMsg.
                    ydHttpCallBack.netFailure(Integer.valueOf(codeElement.getAsString()), msg, new Object(), getHttpMsg());
                }
            }

            @Override
            public void failed(int repCode, String msg) {

                ydHttpCallBack.netFailure(repCode, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }
        }, true);
    }


    /**
     * 提交评估
     *
     * @param feedBackId
     * @param score
     * @param ydHttpCallBack
     */
    public static void submitAssessment(String feedBackId, int score, final YDHttpCallBack<ResponseEntity> ydHttpCallBack) {

        // The score is sent in AssessMentRequest as request data on a GET, while the feedback id
        // sits in the path.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/assessment/%s", feedBackId), new AssessMentRequest(score), HttpModel.GET, new XHRequestCallBack.HttpCallBack<ResponseEntity>() {
            @Override
            public void success(ResponseEntity bean) {
                DialogUtils.dismissNetDialog();

                ydHttpCallBack.netSuccess(bean);
            }

            @Override
            public void failed(int code, String msg) {

                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }
        }, true);
    }

    //新请求
    public static void newLoadFeedBackDetails(FeedBackBean feedBackBean, final YDHttpCallBack<FeedBackDetailsBean> ydHttpCallBack) {

        // Uses the same path pattern as loadFeedBackDetail but sends no user parameter and lets
        // HttpEngin map the body straight into FeedBackDetailsBean.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/%s/detail", feedBackBean.getId()), null, HttpModel.GET, new XHRequestCallBack.HttpCallBack<FeedBackDetailsBean>() {
            @Override
            public void success(FeedBackDetailsBean bean) {
                DialogUtils.dismissNetDialog();

                ydHttpCallBack.netSuccess(bean);
            }

            @Override
            public void failed(int code, String msg) {

                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }
        }, true);
    }

    /**
     * 问题已解决
     *
     * @param feedBackId
     * @param ydHttpCallBack
     */
    public static void resolved(String feedBackId, int score, final YDHttpCallBack ydHttpCallBack) {

        // Both values are formatted into the path, so feedBackId "12" with score 1 becomes
        // "/api/v1/feedback/12/solveStatus/1", sent as a PATCH with no body; the raw callback
        // types mean the result reaches the caller as a plain Object.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/%s/solveStatus/%s", feedBackId, score), null, HttpModel.PATCH, new XHRequestCallBack.HttpCallBack() {
            @Override
            public void success(Object bean) {
                DialogUtils.dismissNetDialog();

                ydHttpCallBack.netSuccess(bean);
            }

            @Override
            public void failed(int code, String msg) {

                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }
        }, true);
    }

    /**
     * 提交咨询消息
     *
     * @param manageReplyInputDTO
     * @param ydHttpCallBack
     */
    public static void submitInquiries(ManageReplyInputDTO manageReplyInputDTO, final YDHttpCallBack<String> ydHttpCallBack) {

        // String.format with no arguments just returns the path unchanged.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/inquiry"), manageReplyInputDTO, HttpModel.POST, new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String bean) {
                DialogUtils.dismissNetDialog();

                ydHttpCallBack.netSuccess(bean);
            }

            @Override
            public void failed(int code, String msg) {
                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();

            }
        }, true);
    }


    /**
     * 获取常见问题列表
     *
     * @param appCode
     * @param ydHttpCallBack
     */
    public static void getCommonFeedBackList(String appCode, int platformOrFeedbackType, final YDHttpCallBack<List<ColumnDTO>> ydHttpCallBack) {

        // appCode must be a decimal integer, because Integer.parseInt runs before the request is
        // created and would throw on the calling thread.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/question/list"), new CommonFeedBackListRequest(platformOrFeedbackType, Integer.parseInt(appCode)), HttpModel.GET, new XHRequestCallBack.HttpCallBack<List<ColumnDTO>>() {
            @Override
            public void success(List<ColumnDTO> bean) {

                // A null or empty list is sent through failed with code 400, so the caller gets
                // netFailure and the dialog is dismissed there, and the return stops netSuccess
                // from also firing.
                if (bean == null || bean.size() == 0) {
                    failed(400, "常用应用列表为空");
                    return;
                }
                DialogUtils.dismissNetDialog();

                ydHttpCallBack.netSuccess(bean);
            }

            @Override
            public void failed(int code, String msg) {
                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();

            }
        }, true);
    }

    /**
     * 获取常用问题 FAQ
     * 根据应用code  userType
     *
     * @param columnDTO      选择的应用
     * @param ydHttpCallBack
     */
    public static void getCommonFaq(ColumnDTO columnDTO, final YDHttpCallBack<List<FaqDTO>> ydHttpCallBack) {

        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/%s/faq", columnDTO.getAppCode()), new CommonFeedBackListRequest(UserInfoUtil.getUserType()), HttpModel.GET, new XHRequestCallBack.HttpCallBack<List<FaqDTO>>() {
            @Override
            public void success(List<FaqDTO> bean) {

                // Uses the same empty-list rule as getCommonFeedBackList: a null or empty FAQ list
                // becomes a 400 failure instead of a success.
                if (bean == null || bean.size() == 0) {
                    failed(400, "常用问题为空");
                    return;
                }
                DialogUtils.dismissNetDialog();

                ydHttpCallBack.netSuccess(bean);
            }

            @Override
            public void failed(int code, String msg) {

                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();
            }
        }, true);
    }


    /**
     * 删除某条反馈
     *
     * @param feedBackBean
     * @param ydHttpCallBack
     */
    public static void deleteFeedBack(FeedBackBean feedBackBean, final YDHttpCallBack<String> ydHttpCallBack) {
        // The user id comes first in the path and the feedback id second, so user 7 and feedback
        // 42 give "/api/v1/feedback/7/user/42/delete".
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/%s/user/%s/delete", UserInfoUtil.getUserId(), feedBackBean.getId()), null, HttpModel.DELETE, new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String bean) {
                DialogUtils.dismissNetDialog();
                ydHttpCallBack.netSuccess(bean);

            }

            @Override
            public void failed(int code, String msg) {
                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();

            }
        }, true);

    }


    /**
     * 获取反馈电话号
     * @param ydHttpCallBack
     */
    public static void getOperatePhoneNumber(final YDHttpCallBack<OperatePhoneNumber> ydHttpCallBack) {
        // The school id from UserInfoUtil goes into the path, and the user type is sent through
        // the single-argument CommonFeedBackListRequest.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/schools/%s/operators/phone", UserInfoUtil.getSchoolId()), new CommonFeedBackListRequest(UserInfoUtil.getUserType()), HttpModel.GET, new XHRequestCallBack.HttpCallBack<OperatePhoneNumber>() {
            @Override
            public void success(OperatePhoneNumber bean) {
                DialogUtils.dismissNetDialog();
                ydHttpCallBack.netSuccess(bean);

            }

            @Override
            public void failed(int code, String msg) {
                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();

            }
        }, true);
    }



    public static void isHasAnyNewFeedBack(final YDHttpCallBack<Boolean> ydHttpCallBack) {
        // The server's Boolean answer is forwarded unchanged, so the caller must handle a null
        // value itself.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/feedback/%s/whether/reply", UserInfoUtil.getUserId()), null, HttpModel.GET, new XHRequestCallBack.HttpCallBack<Boolean>() {
            @Override
            public void success(Boolean bean) {
                DialogUtils.dismissNetDialog();
                ydHttpCallBack.netSuccess(bean);

            }

            @Override
            public void failed(int code, String msg) {
                ydHttpCallBack.netFailure(code, msg, new Object(), getBusinessErrorMsg());
                DialogUtils.dismissNetDialog();

            }
        }, true);
    }
}
