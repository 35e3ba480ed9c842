/*
 * Checks that both GsonUtils upload parsers return UnZipFileDTO lists whose URLs keep the array's
 * order. It covers a bare array and an array wrapped as a string in httpResponse.
 */
package com.xh.common.util;

import static org.junit.Assert.assertEquals;

import com.xh.feedback.bean.UnZipFileDTO;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GsonUtilsTest {

    @Test
    public void uploadAnswersWithAndWithoutTheirHeaderGiveTheUrlsInOrder() {
        assertEquals("[http://f/1, http://f/2]",
                urls(GsonUtils.parseNoHeaderJArray("[{\"url\":\"http://f/1\"},{\"url\":\"http://f/2\"}]")));
        // An empty array gives an empty list, not null.
        assertEquals("[]", urls(GsonUtils.parseNoHeaderJArray("[]")));
        // The headed answer carries the array as a JSON string.
        assertEquals("[http://f/3, http://f/4]", urls(GsonUtils.parseHaveHeaderJArray(
                "{\"code\":0,\"httpResponse\":\"[{\\\"url\\\":\\\"http://f/3\\\"},{\\\"url\\\":\\\"http://f/4\\\"}]\"}")));
    }

    /**
     * Reduces a list to its URLs so that one string comparison checks both content and order.
     */
    private static String urls(List<UnZipFileDTO> list) {
        List<String> urls = new ArrayList<>();
        for (UnZipFileDTO dto : list) {
            urls.add(dto.getUrl());
        }
        return urls.toString();
    }
}
