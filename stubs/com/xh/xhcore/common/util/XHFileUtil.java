package com.xh.xhcore.common.util;

import com.zaze.utils.EncryptionUtil;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the platform library's XHFileUtil, written from its caller (RequestHelper):
 * getFileMD5ToString answers the MD5 of the file's content in upper-case hex, "" when it cannot be read.
 */
public class XHFileUtil {
    public static String getFileMD5ToString(String filePath) {
        return EncryptionUtil.getMD5(new File(filePath)).toUpperCase(Locale.ROOT);
    }
}
