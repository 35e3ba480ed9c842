package com.xh.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.feedback.bean.UnZipFileDTO;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    //无头json对象数组转List<UnZipFileDTO> 对像
    public static List<UnZipFileDTO> parseNoHeaderJArray(String jsonint) {
        // The top level must be a JSON array, or getAsJsonArray throws; an empty array gives an
        // empty list.
        JsonArray Jarray = new JsonParser().parse(jsonint).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<UnZipFileDTO> userBeanList = new ArrayList<>();

        for (JsonElement obj : Jarray) {
            UnZipFileDTO userBean = gson.fromJson(obj, UnZipFileDTO.class);
            userBeanList.add(userBean);
        }
        return userBeanList;
    }


    // 有头json对象数组转List<UnZipFileDTO> 对象
    public static List<UnZipFileDTO> parseHaveHeaderJArray(String jsonint) {
        JsonObject jobject = new JsonParser().parse(jsonint).getAsJsonObject();
        // httpResponse holds the array as a JSON string, e.g. {"httpResponse":"[{...}]"}, so it is
        // parsed a second time. A missing field makes get return null and this call throw.
        String jarray = jobject.get("httpResponse").getAsString();
        JsonArray standardValuesDetailList = new JsonParser().parse(jarray).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<UnZipFileDTO> userBeanList = new ArrayList<>();

        for (JsonElement user : standardValuesDetailList) {
            // Each element is converted through its text form.
            UnZipFileDTO userBean = gson.fromJson(user.toString(), UnZipFileDTO.class);
            userBeanList.add(userBean);
        }

        return userBeanList;
    }


}
