/*
 * String constants for API subscriptions: upload message types, a subscribe service name, the HTTP
 * and KAFKA delivery types, and the target codes for a device or a product.
 */
package com.ai.bss.terminal.event.constant;

import java.util.Date;

public class APISubscriberConsts {

    public static final String sub_info = "uploadInfo";
    public static final String sub_fault = "uploadFault";
    public static final String sub_alarm = "uploadAlarm";
    public static final String sub_status = "uploadOnline,uploadOffline";
    public static final String sub_service_name = "SubscribeSendService";
    /**
     * The time is fixed once, when the class is initialized, so every later use shows that same
     * time.
     */
    public static final String TEST_MESSAGE= "This is a test message!Time:"+new Date().toString();

    public static final String TYPE_HTTP="HTTP";
    public static final String TYPE_KAFKA="KAFKA";

    public static final String TARGET_DEVICE="1";
    public static final String TARGET_PRODUCT="2";
}
