/*
 * Holds shared string constants: a message table name and the base URLs. The default base is the
 * fruit-delivery host followed by the api/v1/ path.
 */
package com.welteza.watch.hym.constant;

public class Constant {
        public static final String TABLE_NAME_MESSAGE = "table_name_message";  // 消息表

    /**
     * 水果配送  url
     */
    public static final String URL_HEADER_YZJD = "https://fruit.example/";

    public static final String VERSION_API = "api/v1/";
    public static String URL_HEADER_DEFAULT = URL_HEADER_YZJD + VERSION_API;
    //商品详情地址
    public static String URL_HEADER_DEFAULT_NEW = "http://catalog.example/v1/api/";

}
