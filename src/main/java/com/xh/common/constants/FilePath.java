package com.xh.common.constants;

import com.zaze.utils.FileUtil;

/**
 * Interface fields are computed once, when the interface is first initialized. BASE_PATH therefore
 * keeps the SD card root found at that moment.
 */
public interface FilePath {
    String ASSET_DIR = "file:///android_asset";

    /**
     * All the other directories are built from this path, so changing it moves all of them.
     */
    String BASE_PATH = FileUtil.getSDCardRoot() + "/zalnerex";

    /**
     * 下载目录：存放所有下载的文件：应用安装包、视频、音频等
     */
    String DOWNLOAD_DIR = BASE_PATH + "/download";
    /**
     * APP 下载目录
     */
    String DOWNLOAD_APP_DIR = DOWNLOAD_DIR + "/app";
    /**
     * 缓存下载目录
     */
    String DOWNLOAD_CACHE_DIR = DOWNLOAD_DIR + "/cache";
    /**
     * 音视频目录
     */
    String DOWNLOAD_MEDIA_DIR = DOWNLOAD_DIR + "/media";
    /**
     * 存放下载的图片
     */
    String DOWNLOAD_IMG_DIR = DOWNLOAD_DIR + "/image";


    /**
     * zip目录：存放压缩包，升级包 和 解压后的内容。
     */
    String ZIP_DIR = BASE_PATH + "/zip";

    /**
     * 日志目录：存放日志文件、错误日志等
     */
    String LOG_DIR = BASE_PATH + "/log";
    /**
     * Both log folders sit under LOG_DIR, and APP_STATS_DIR sits under KEEP_DIR.
     */
    String LOG_DIR_CACHE = LOG_DIR + "/cache";
    String LOG_DIR_ERROR = LOG_DIR + "/error";

    /**
     * 配置目录：存放配置文件
     */
    String CONFIG_DIR = BASE_PATH + "/config";

    /**
     * 平台保活目录：存放保活资料。 例如启动次数，apk 符号表等。
     */
    String KEEP_DIR = BASE_PATH + "/keep";

    String THIRD_PARTY_DIR = BASE_PATH + "/thirdParty";
    /**
     * 保存 bak launcher.apk 目录:  存放备份的 launcher apk， 升级失败时安装并重启平台
     */
    String BAK_LAUNCHER_PATH = BASE_PATH + "/bak/xh_launcher.apk";
    /**
     * 目录：存放 APP 测试包
     */
    String BAK_APP_DIR = BASE_PATH + "/app";

    /**
     * APP 启动统计数据
     */
    String APP_STATS_DIR = KEEP_DIR + "/appStats";
}
