/*
 * Turns JSON text into lists of UnZipFileDTO with Gson. One method takes a bare JSON array. The
 * other takes an object whose "httpResponse" member holds the array as a string, so that string is
 * parsed a second time before each element is mapped. Malformed input or a different JSON shape
 * makes the parser or the getAs calls throw, and nothing here catches it.
 */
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
    public static List<UnZipFileDTO> parseNoHeaderJArray(String json) {
        JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<UnZipFileDTO> fileDtoList = new ArrayList<>();

        for (JsonElement element : jsonArray) {
            UnZipFileDTO fileDto = gson.fromJson(element, UnZipFileDTO.class);
            fileDtoList.add(fileDto);
        }
        return fileDtoList;
    }


    // 有头json对象数组转List<UnZipFileDTO> 对象
    public static List<UnZipFileDTO> parseHaveHeaderJArray(String json) {
        JsonObject jobject = new JsonParser().parse(json).getAsJsonObject();
        // Read with getAsString: the member must be a JSON string holding array text, e.g.
        // {"httpResponse":"[{...}]"}, rather than an inline array.
        String arrayJson = jobject.get("httpResponse").getAsString();
        JsonArray jsonArray = new JsonParser().parse(arrayJson).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<UnZipFileDTO> fileDtoList = new ArrayList<>();

        for (JsonElement element : jsonArray) {
            UnZipFileDTO fileDto = gson.fromJson(element.toString(), UnZipFileDTO.class);
            fileDtoList.add(fileDto);
        }

        return fileDtoList;
    }


}
