/*
 * Collects broadcast action names for an expired token and for logout, the SQLite table names that
 * SqliteOpenHelper creates and queries, and a result code. The table names must match the schema
 * built in DatabaseHelper.onCreate.
 */
package com.welteza.watch.hym.constant;

public class ConstantOther {

    // 广播 过期
    public static final String ACTION_TOKEN_INVALID = "action_token_invalid";

    // 注销广播
    public static final String ACTION_REFRESH_LOGOUT = "action_refresh_logout";

    /**
     * 历史表中的字段
     */
    public static final String TABLE_NAME_HISTORY_RECORD = "table_name_history_record";  // 历史记录表

    public static final String TABLE_NAME_MESSAGE = "table_name_message";  // 消息表
    public static final String TABLE_MESSAGE_READ = "table_message_read";  // 已读消息ID
    public static final String TABLE_NOTICE_READ = "table_notice_read";  // 已读公告ID

    public static final int RESULT_CODE_DIALOG = 91;

}
