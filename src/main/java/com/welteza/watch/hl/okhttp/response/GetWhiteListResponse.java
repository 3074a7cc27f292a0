/*
 * Holds a reply whose data carries white_list as one String.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 白名单, white_list 为 JSON 数组字符串
 */
public class GetWhiteListResponse extends CommonResponse {
    private static final long serialVersionUID = 2228745872697415741L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Raw text kept as set. This class does not parse it into entries, and it stays null until
         * setWhite_list is called.
         */
        private String white_list;

        public String getWhite_list() {
            return white_list;
        }

        public void setWhite_list(String white_list) {
            this.white_list = white_list;
        }
    }
}
