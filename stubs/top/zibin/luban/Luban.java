// Stand-in for Luban (top.zibin.luban), written from its callers in this project.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image compression: a file of at most ignoreBy kilobytes comes back as it is; a larger one is
 * decoded at a reduced size (halved until its longer side is under 1280 pixels) and written as a
 * JPEG into the cache folder. The work runs on a background thread; the listener is called on the
 * main thread.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 75;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        /**
         * Starts at 0 here, so every non-empty file is recompressed unless ignoreBy is called;
         * Luban's own builder defaults to 100 kilobytes.
         */
        private int ignoreKb;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File cacheDir = context.getCacheDir();
            main.post(() -> listener.onStart());
            new Thread(() -> {
                try {
                    final File result = compress(cacheDir);
                    main.post(() -> listener.onSuccess(result));
                } catch (final Throwable e) {
                    main.post(() -> listener.onError(e));
                }
            }, "luban").start();
        }

        private File compress(File cacheDir) throws IOException {
            if (file.length() <= ignoreKb * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int longer = Math.max(options.outWidth, options.outHeight);
            // This power-of-two sample size depends only on the longer side, which is simpler than
            // Luban's own size rule that also weighs the aspect ratio, so output dimensions can
            // differ from the library's.
            int sampleSize = 1;
            while (longer / sampleSize >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + file);
            }
            File out = File.createTempFile("luban_", ".jpg", cacheDir);
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
