/*
 * Holds the relative endpoint paths of the backend REST API as string constants. Every path is
 * built as /api/ plus API_VERSION, so changing that one constant moves all of them. A %s marks
 * where an identifier goes: passed through String.format with id 42, ARTICLE_DETAIL yields
 * /api/v1/article/42/detail, and each template here takes exactly one argument. Paths with no %s,
 * such as ARTICLE_SAVE or ARTICLE_COUNT, are used as they stand. APP_ROOT_URL is the built-in
 * root, and ARTICLE_OPERATION is marked deprecated.
 */
package com.xh.common.constants;

/**
 * Every path is a compile-time constant built by concatenating other constants. Classes that
 * reference one get its value inlined when they are compiled, so changing API_VERSION or a path
 * requires those classes to be rebuilt as well. The MY_LIBRARY doc shows the user id taking the
 * place of its %s.
 */
public class Api {
    /**
     * 配置底座内置地址
     */
    public static final String APP_ROOT_URL = "http://192.168.8.26:9100";
    /**
     * 配置底座内置版本号
     */
    private static final String API_VERSION = "v1";
    /**
     * 获取文章详情
     */
    public static final String ARTICLE_DETAIL = "/api/" + API_VERSION + "/article/%s/detail";
    /**
     * 获取文章评论详情
     */
    public static final String COMMENT_LIST = "/api/" + API_VERSION + "/%s/comment/list";
    /**
     * 查询作品是否存在
     */
    public static final String WHETHER_EXISTENCE = "/api/" + API_VERSION + "/article/%s/whetherExistence";
    /**
     * 查询是否为范文(赞赏)
     */
    public static final String WHETHER_APPRECIATE = "/api/" + API_VERSION + "/article/%s/whetherAppreciate";
    /**
     * 点赞
     */
    public static final String ARTICLE_PRAISE = "/api/" + API_VERSION + "/article/%s/praise";
    /**
     * 精选
     */
    public static final String ARTICLE_SELECTED = "/api/" + API_VERSION + "/article/%s/selected";
    /**
     * 屏蔽
     */
    public static final String ARTICLE_SHIELD = "/api/" + API_VERSION + "/article/%s/shield";
    /**
     * 查询老师是否已经评论过
     */
    public static final String WHETHER_COMMENT = "/api/" + API_VERSION + "/comment/whethercomment";
    /**
     * 新增作品评论
     */
    public static final String COMMENT = "/api/" + API_VERSION + "/%s/comment";
    /**
     * 屏蔽作品评论
     */
    public static final String COMMENT_SHIELD = "/api/" + API_VERSION + "/comment/%s/shield";
    /**
     * 获取作品相关任务
     */
    public static final String RELEVANCE_TASK = "/api/" + API_VERSION + "/article/%s/relevance/task";
    /**
     * 获取关联作品信息
     */
    public static final String ARTICLE_QUOTE = "/api/" + API_VERSION + "/article/quote";
    /**
     * 获取必作内容
     */
    public static final String TASK_STUDENT_OBJECT = "/api/" + API_VERSION + "/%s/objects";
    /**
     * 获取作品markdown内容及描述
     */
    @Deprecated
    public static final String ARTICLE_OPERATION = "/api/" + API_VERSION + "/article/%s/operation";
    /**
     * 保存任务信息
     */
    public static final String SAVE_TASK = "/api/" + API_VERSION + "/task/save";
    /**
     * 发布任务
     */
    public static final String ARTICLE_PUBLISH = "/api/" + API_VERSION + "/article/%s/publish";
    /**
     * 保存文章
     */
    public static final String ARTICLE_SAVE = "/api/" + API_VERSION + "/article/save";

    /**
     * 作品撤回
     */
    public static final String ARTICLE_REPEAL = "/api/" + API_VERSION + "/article/%s/repeal";
    /**
     * 任务列表
     */
    public static final String TASK_LIST = "/api/" + API_VERSION + "/%s/task/list";
    /**
     * 任务详情
     */
    public static final String TASK_DETAIL = "/api/" + API_VERSION + "/%s/task/detail";
    /**
     * 任务作品列表
     */
    public static final String TASK_ARTICLE_LIST = "/api/" + API_VERSION + "/task/%s/articles";
    /**
     * 文章提交
     */
    public static final String ARTICLE_SUBMIT_STATUS = "/api/" + API_VERSION + "/article/%s/submit";

    /**
     * 我的作品列表
     */
    public static final String MY_ARTICLE = "/api/" + API_VERSION + "/user/articles/%s";

    /**
     * 公开屏蔽作品
     */
    public static final String BLOCK_ARTICLE = "/api/" + API_VERSION + "/user/articles/shield/%s";

    /**
     * 公开屏蔽评语
     */
    public static final String BLOCK_COMMENT = "/api/" + API_VERSION + "/user/comment/shield/%s";
    /**
     * 作品数量统计
     */
    public static final String ARTICLE_COUNT = "/api/" + API_VERSION + "/article/count";


    /**
     * Default number of items per page for list requests. Constants.PAGE_SIZE holds a separate
     * value of 20, so callers using one or the other ask for different page lengths.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * 文章栏目列表
     */
    public static final String ARTICLE_LIST = "/api/" + API_VERSION + "/article/list";
    /**
     * 推荐文章
     */
    public static final String RECOMMEND_ARTICLE = "/api/" + API_VERSION + "/article/recommend";
    /**
     * 栏目文章列表
     */
    public static final String COLUMN_ARTICLE = "/api/" + API_VERSION + "/column/articles";
    /**
     * id获取栏目
     */
    public static final String GET_ARTICLE_COLUMN = "/api/" + API_VERSION + "/column/%s";
    /**
     * 获取阅读时长
     */
    public static final String GET_READ_TIME = "/api/" + API_VERSION + "/users/time";
    /**
     * 阅读时长管理列表
     */
    public static final String READ_TIME_MANAGEMENT = "/api/" + API_VERSION + "/user/limits/power";

    /**
     * 作品列表
     */

    public static final String TASK_ARTICLE_ALL_DETAIL = "/api/" + API_VERSION + "/articles/detail";

    /**
     * 导学单成绩页面
     */
    public static final String LEADER_BOARD = "/api/" + API_VERSION + "/%s/grade/leaderboards";
    /**
     * 设置阅读限制时间
     */
    public static final String SET_BANNED = "/api/" + API_VERSION + "/mute";
    /**
     * 取消阅读限制时间
     */
    public static final String REMOVE_BANNED = "/api/" + API_VERSION + "/%s/canclemute";
    /**
     * 判断是否有编辑权限
     */
    public static final String JUDGE_LOCAL = "/api/" + API_VERSION + "/task/article/local";
    /**
     * 学生管理列表
     */
    public static final String STUDENT_MANAGEMENT = "/api/" + API_VERSION + "/%s/students";
    /**
     * 学生成绩单
     */
    public static final String STUDENT_LEADER_BOARD = "/api/" + API_VERSION + "/student/transcript/%s";
    /**
     * 学生成绩单（老师评语 / 总体分数）
     */
    public static final String STUDENT_DETAIL = "/api/" + API_VERSION + "/student/%s/details";

    /**
     * 收藏栏目列表
     */
    public static final String LIBRARY_ARTICLE_LIST = "/api/" + API_VERSION + "/collect/%s/library/articles";
    /**
     * 资料库栏目列表
     */
    public static final String LIBRARY_MATERIALS_LIST = "/api/" + API_VERSION + "/collect/%s/library/Materials";
    /**
     * 笔记和想法列表
     */
    public static final String NOTE_ANDIDEA_LIST = "/api/" + API_VERSION + "/collect/%s/noteAndIdea/list";
    /**
     * 我的随笔列表
     */
    public static final String COMPOSITION_LIST = "/api/" + API_VERSION + "/collect/%s/compositions";
    /**
     * 导学单习作状态
     * 未提交的同学
     */
    public static final String NOT_SUBMITTED = "/api/" + API_VERSION + "/%s/notsubmitted/students";

    /**
     * "/api/v1/user/{m}/library"
     * 获取更多文章list
     * page，pageSize,type 的接口
     * 我的本地文件夹和云端文件夹
     */
    public static final String MY_LIBRARY = "/api/" + API_VERSION + "/user/%s/library";
    /**
     * 通过userId查询用户信息
     */
    public static final String USER_INFO = "/api/" + API_VERSION + "/user/%s/info";

    /**
     * 获取评论内容（查询接口）
     */
    public static final String COLLECT_COMMENT_LIST = "/api/" + API_VERSION + "/collect/%s/comments";
    /**
     * 取消收藏
     */
    public static final String COLLECT = "/api/" + API_VERSION + "/collect/%s";
    /**
     * 删除收藏笔记
     */
    public static final String COLLECT_DELETE = "/api/" + API_VERSION + "/collect/%s/delete";
    /**
     * 资料详情
     */
    public static final String MATERIAL_DETAILS = "/api/" + API_VERSION + "/material/details";
    /**
     * 查询资料搜索
     */
    public static final String COMPOSITION_MATERIAL_SEARCH = "/api/" + API_VERSION + "/material/search";
    /**
     * 随笔文章发布列表下沉接口 查询我的随笔
     */
    public static final String MY_ESSAIES = "/api/" + API_VERSION + "/user/%s/essay";




}
