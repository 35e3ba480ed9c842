/*
 * Holds shared string constants, so code that posts an event and code that reads it can compare
 * against identical text.
 */
package com.xh.common.evenbus;

public interface EventbusTag {
    String LEVELFRAGMENT="levelfragment";
    String KEY_ARTICLE_ACTION_TYPE="article_action_type";
    String KEY_ARTICLE_TYPE="article_type";
    String KEY_ARTICLE_ID="article_id";

    String KEY_ARTICLE_COLLECT_STATUS="key_article_collect_status";
    String KEY_UPDATA_COMMENT_COUNT="key_updata_comment_count";

}
