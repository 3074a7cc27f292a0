/*
 * Holds a reply whose data carries one int result code.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 指令结果: 1 完成, 2 结束无数据, 其他继续查询
 */
public class GetCommandResultResponse extends CommonResponse {
    private static final long serialVersionUID = -8644584733187571746L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int, so if it is never set it reads 0, not null. A caller cannot tell an absent value
         * from a sent 0.
         */
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
