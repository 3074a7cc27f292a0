/*
 * Gives int codes, starting at 1000, that tag event messages posted on the event bus. Each code
 * names one UI action, such as adding a device or refreshing a list.
 */
package com.welteza.watch.hl.eventbus;

/**
 * 常量定义
 */
public class EventConstants {
    //添加硬件设备
    public static final int EVENT_ADD_DEVICE = 1000;
    //切换到监控界面
    public static final int EVENT_SWITCH_TO_MONITOR = 1001;
    //刷新个人界面
    public static final int EVENT_SAVE_USERINFO = 1002;
    //刷新紧急联系人
    public static final int EVENT_EDIT_SOS_LIST = 1003;
    //添加体检
    public static final int EVENT_ADD_EXAMINATION = 1004;
    //通知
    public static final int EVENT_NOTICE = 1005;
    //添加关注位置
    public static final int EVENT_ADDRESS = 1006;
    //取消关注位置
    public static final int EVENT_UNBIND_ADDRESS = 1007;
    //切换当前产品显示
    public static final int EVENT_CHANGE_MONITOR = 1008;
    //0xFF04设置手表安全开关(fragment 刷新)
    public static final int EVENT_SAFETY = 1009;
    //2行矩阵隐藏显示
    public static final int EVENT_2_SHOW = 1011;
    /**
     * Paired with EVENT_2_SHOW (1011) to hide the two-row matrix.
     */
    public static final int EVENT_2_HIED = 1012;
    //3行矩阵隐藏显示
    public static final int EVENT_3_SHOW = 1013;
    /**
     * Paired with EVENT_3_SHOW (1013); this is the highest code in the set.
     */
    public static final int EVENT_3_HIDE = 1014;
}
