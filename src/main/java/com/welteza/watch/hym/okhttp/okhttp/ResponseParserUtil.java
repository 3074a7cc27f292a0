/*
 * Turns the JSON text of a server reply into a Handler Message, using fastjson. Each public
 * parserX method supplies a Parser that builds its model from the envelope, and the shared parse
 * method picks the success or fail code, fills obj and sends the message. parserErrorData and
 * getDefaultFailMessage cover replies that never reach parsing. parserCheckResult only reacts to a
 * logged-out code and sends nothing. The instance keeps no per-request state, so one singleton
 * serves every caller.
 */
package com.welteza.watch.hym.okhttp.okhttp;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welteza.watch.R;
import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.activity.main.MainActivity;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.model.ModelLocationNowResult;
import com.welteza.watch.hym.model.ModelMessage;
import com.welteza.watch.hym.model.ModelMessageDevice;
import com.welteza.watch.hym.model.ModelMessageItem;
import com.welteza.watch.hym.model.ModelNewMessage;
import com.welteza.watch.hym.model.ModelOtherUser;
import com.welteza.watch.hym.model.ModelRecords;
import com.welteza.watch.hym.model.ModelRecordsItem;
import com.welteza.watch.hym.model.ModelVersionCheck;
import com.welteza.watch.hym.model.TrailModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 解析 HttpParameterUtil 请求的返回 {"result","code","message","data"}: result 为 "1" 时发送 what=success、
 * obj=模型, 否则发送 what=fail、obj=提示文字. 每次只发送一条消息.
 */
public class ResponseParserUtil {
    /**
     * Created lazily by getInstance; LOCKER is a zero-length array used only as the monitor for
     * that creation.
     */
    private static ResponseParserUtil mInstance;
    private static final byte[] LOCKER = new byte[0];

    /**
     * The outer null check skips locking once the instance exists. The inner check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static ResponseParserUtil getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new ResponseParserUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the success payload from the whole parsed envelope. Any exception it throws, such as
     * a NullPointerException on a missing data key, is turned into a fail message by parse.
     */
    private interface Parser {
        Object parse(JSONObject json);
    }

    /**
     * 网络请求失败
     */
    public Message getDefaultFailMessage(Message msg, int fail) {
        // Only fills the caller's Message and returns it; the caller must still send it.
        msg.what = fail;
        msg.obj = StringUtil.getString(R.string.text_network_connected_error);
        return msg;
    }

    /**
     * 每次返回先检查: code 为 "-200" (被踢下线/登录过期) 时回到登录页. 不发送消息.
     */
    public void parserCheckResult(String response, Handler mHandler, int success, int fail) {
        try {
            // A missing code key gives null and does nothing. Unparsable text lands in the catch,
            // so this check does not throw to the caller.
            if ("-200".equals(JSON.parseObject(response).getString("code"))) {
                Util.goTopActivity(DemoApplication.instance.getContext(), MainActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * http 状态码不是 200
     */
    public void parserErrorData(String response, Handler mHandler, int success, int fail) {
        // Sends a fresh message whose text carries the success code; for example, success 101
        // gives "通讯异常-101".
        mHandler.sendMessage(mHandler.obtainMessage(fail, "通讯异常-" + success));
    }

    /**
     * Shared path of every parserX method. Success needs the envelope field result to read as "1",
     * and a JSON number 1 also counts because getString returns a number as its text.
     */
    private void parse(String response, Handler mHandler, int success, int fail, Parser parser) {
        // Obtained from mHandler, so the message already targets it and comes from the message
        // pool.
        Message msg = mHandler.obtainMessage();
        try {
            JSONObject json = JSON.parseObject(response);
            if ("1".equals(json.getString("result"))) {
                msg.obj = parser.parse(json);
                msg.what = success;
            } else {
                // Any result other than "1", including a missing one, lands here. Without a
                // message key, the text falls back to "通讯异常-" plus the success code.
                String message = json.getString("message");
                msg.obj = message != null ? message : "通讯异常-" + success;
                msg.what = fail;
            }
        } catch (Exception e) {
            // Unparsable JSON or a Parser exception ends here with the data-format text,
            // overriding any obj or what already set.
            e.printStackTrace();
            msg.obj = StringUtil.getString(R.string.txt_data_formatting_error);
            msg.what = fail;
        }
        // Runs after both branches and the catch, so parse posts one message per call.
        mHandler.sendMessage(msg);
    }

    // A missing key gives "", since callers call equals and split on the values.
    private static String stringOf(JSONObject json, String key) {
        // fastjson returns a JSON number as its text here, so id 42 becomes "42"; an explicit JSON
        // null also gives "".
        String value = json.getString(key);
        return value != null ? value : "";
    }

    /**
     * 设备消息, data: {total, list:[...]}, 从旧到新
     */
    public void parserMessage(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                // A missing data or list key throws, and parse turns that into a fail message.
                JSONObject data = json.getJSONObject("data");
                JSONArray array = data.getJSONArray("list");
                LinkedList<ModelMessageItem> list = new LinkedList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Every item starts with status "notDownload" whatever the reply holds, and
                    // read is left null.
                    list.add(new ModelMessageItem(stringOf(item, "sender_type"), stringOf(item, "id"), stringOf(item, "avatar"), stringOf(item, "type"), stringOf(item, "content"),
                            stringOf(item, "time"), stringOf(item, "createtime"), "notDownload", stringOf(item, "dispose_content")));
                }
                // getIntValue gives 0 for a missing total, so the count is "0" rather than an
                // exception. It is not compared with the list size.
                return new ModelMessage(String.valueOf(data.getIntValue("total")), list);
            }
        });
    }

    /**
     * 智能围栏列表, data: {total, list:[...]}
     */
    public void parserRecords(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                JSONObject data = json.getJSONObject("data");
                JSONArray array = data.getJSONArray("list");
                LinkedList<ModelRecordsItem> list = new LinkedList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    list.add(new ModelRecordsItem(stringOf(item, "id"), stringOf(item, "name"), stringOf(item, "address"), stringOf(item, "longitude"), stringOf(item, "latitude"), stringOf(item, "radius")));
                }
                // The same total handling as parserMessage: a missing total becomes "0".
                return new ModelRecords(String.valueOf(data.getIntValue("total")), list);
            }
        });
    }

    /**
     * 轨迹, data: {date, mileage, list:[{lat, lng, time}]}
     */
    public void parserTrail(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                JSONObject data = json.getJSONObject("data");
                JSONArray array = data.getJSONArray("list");
                List<TrailModel.Point> list = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    list.add(new TrailModel.Point(stringOf(item, "lat"), stringOf(item, "lng"), stringOf(item, "time")));
                }
                // Points keep the order of the reply's list; date and mileage come from data, not
                // from the points.
                return new TrailModel(stringOf(data, "date"), stringOf(data, "mileage"), list);
            }
        });
    }

    /**
     * 版本检测, data: {result, url}
     */
    public void parserVersionCheck(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                JSONObject data = json.getJSONObject("data");
                // This inner data.result is separate from the envelope result, which had to be "1"
                // to get here; it tells whether an update exists.
                return new ModelVersionCheck(stringOf(data, "result"), stringOf(data, "url"));
            }
        });
    }

    /**
     * 有消息的设备列表, data: [...]
     */
    public void parserMessageDevice(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                // Here data is itself the array, so an empty array gives an empty list with a
                // success code.
                JSONArray array = json.getJSONArray("data");
                LinkedList<ModelMessageDevice> list = new LinkedList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    list.add(new ModelMessageDevice(stringOf(item, "deviceid"), stringOf(item, "deviceuserid"), stringOf(item, "name"), stringOf(item, "avatar"),
                            stringOf(item, "lastmessage_id"), stringOf(item, "lastmessage_time"), stringOf(item, "lastmessage_content")));
                }
                return list;
            }
        });
    }

    /**
     * 只有结果的请求 (绑定/解绑附属账号)
     */
    public void parserCommon(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                // The success payload is the server's message text, or "" when absent, unlike the
                // fail path's fallback text.
                return stringOf(json, "message");
            }
        });
    }

    /**
     * 附属账号列表, data: [{deviceid, name}]
     */
    public void parserOtherUser(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                // Same shape as parserMessageDevice: data is the array itself.
                JSONArray array = json.getJSONArray("data");
                LinkedList<ModelOtherUser> list = new LinkedList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    list.add(new ModelOtherUser(stringOf(item, "deviceid"), stringOf(item, "name")));
                }
                return list;
            }
        });
    }

    /**
     * 最新通知, data: {id}
     */
    public void parserNewMessage(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                // An empty data object still succeeds with id ""; only a missing data key fails.
                return new ModelNewMessage(stringOf(json.getJSONObject("data"), "id"));
            }
        });
    }

    /**
     * 一键定位指令已下发, data: {commandid}; obj 为指令编号
     */
    public void parserLocationNow(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                // obj is a plain String here, not a model object, so the receiver must cast it to
                // String.
                return stringOf(json.getJSONObject("data"), "commandid");
            }
        });
    }

    /**
     * 一键定位结果, data: {result}
     */
    public void parserLocationNowResult(String response, Handler mHandler, int success, int fail) {
        parse(response, mHandler, success, fail, new Parser() {
            @Override
            public Object parse(JSONObject json) {
                // The result text is wrapped unchanged; the receiver interprets its values.
                return new ModelLocationNowResult(stringOf(json.getJSONObject("data"), "result"));
            }
        });
    }
}
