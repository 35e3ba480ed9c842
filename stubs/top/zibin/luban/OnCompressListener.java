// Stand-in for Luban (top.zibin.luban), written from its callers in this project.
package top.zibin.luban;

import java.io.File;

/**
 * Told on the main thread when a compression starts, and then its resulting file or its error.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
