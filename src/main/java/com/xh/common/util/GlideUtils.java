/*
 * Wraps Glide image loading and the lookup of a file path for a URI. loadPic loads the given path
 * into the ImageView as a center-cropped bitmap, using the application context and RESULT disk
 * caching. A null or empty path loads the launcher icon instead. getOriginalFilePath returns the
 * path of a file URI directly and otherwise queries the content resolver for the media DATA
 * column.
 */
package com.xh.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xh.common.base.XHApplication;
import com.xh.feedback.R;

public class GlideUtils {
    public static void loadPic(String path, ImageView iv) {
        if (!TextUtils.isEmpty(path)) {
            Glide.with(XHApplication.getXHApplication())
                    .load(path)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(iv);

        } else {
            // Fallback for a null or empty path: the launcher icon is shown in place of a picture.
            Glide.with(XHApplication.getXHApplication())
                    .load(R.mipmap.ic_launcher)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .fitCenter()
                    .centerCrop()
                    .into(iv);


        }
    }

    public static String getOriginalFilePath(Context mContext, Uri uri) {
        // A file URI already carries a local path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        } else {
            String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA};
            Cursor actualImageCursor = mContext.getContentResolver().query(uri, proj, null, null, null);
            // Only the first row is read; no cursor or no row gives null.
            if (actualImageCursor == null) {
                return null;
            }
            // The column index comes from the first projected name, the media DATA column.
            String img_path = actualImageCursor.moveToFirst() ? actualImageCursor.getString(actualImageCursor.getColumnIndex(proj[0])) : null;
            // Closed once the value has been read, on both the found and the empty outcome.
            actualImageCursor.close();
            return img_path;

        }

    }

}
