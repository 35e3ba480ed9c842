package com.zalnerex.provider.core.db;

import android.content.Context;

import com.google.gson.Gson;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the launcher's user provider (CPVDUserData), written from its callers in this
 * repository. The logged-in user is read at each call from the JSON file named by the system
 * property {@code xh.launcher.user} (keys: the fields of CPVDUser); unset or missing file: null.
 */
public class CPVDUserData {
    public static final String PROPERTY = "xh.launcher.user";

    public static CPVDUser getUser(Context context) {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, CPVDUser.class);
        } catch (IOException e) {
            return null;
        }
    }

    /** The user's access token; null when there is no user. */
    public static String getSession(Context context) {
        CPVDUser user = getUser(context);
        return user == null ? null : user.getAccessToken();
    }
}
