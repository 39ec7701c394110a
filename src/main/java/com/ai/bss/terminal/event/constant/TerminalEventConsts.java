/*
 * Pairs command-event status codes and upload status message types with the labels shown to users,
 * each code having a matching _DISPLAY constant next to it.
 */
package com.ai.bss.terminal.event.constant;

public class TerminalEventConsts {

    public static final String COMMAND_EVENT_STATUS_SUCCESS = "701007001";
    public static final String COMMAND_EVENT_STATUS_SUCCESS_DISPLAY = "成功";
    public static final String COMMAND_EVENT_STATUS_FAILURE = "701007002";
    public static final String COMMAND_EVENT_STATUS_FAILURE_DISPLAY = "失败";
    public static final String COMMAND_EVENT_STATUS_EXECUTING = "701007003";
    public static final String COMMAND_EVENT_STATUS_EXECUTING_DISPLAY = "执行中";

    /**
     * The online and offline values are the two entries joined with a comma in
     * APISubscriberConsts.sub_status.
     */
    public static final String MESSAGE_TYPE_UP_STATUS_ONLINE = "uploadOnline";
    public static final String MESSAGE_TYPE_UP_STATUS_ONLINE_DISPLAY = "在线";
    public static final String MESSAGE_TYPE_UP_STATUS_OFFLINE = "uploadOffline";
    public static final String MESSAGE_TYPE_UP_STATUS_OFFLINE_DISPLAY = "离线";
}
