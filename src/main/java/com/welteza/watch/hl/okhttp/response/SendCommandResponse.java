/*
 * Returns the result of issuing a measure command, and its data holds a single integer commandid.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 下发测量指令
 */
public class SendCommandResponse extends CommonResponse {
    private static final long serialVersionUID = -3412673289080978012L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Being an int, it reads 0 both when never set and when set to zero, so callers cannot
         * tell the two apart.
         */
        private int commandid;

        public int getCommandid() {
            return commandid;
        }

        public void setCommandid(int commandid) {
            this.commandid = commandid;
        }
    }
}
