/*
 * Declares lookups of API subscribers by subscription target and value, API name and type; by
 * device and API name; or by resource, resource spec and message type.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.terminal.event.model.APISubscriber;

import java.util.ArrayList;

public interface TerminalSubscribeService {
    //根据订阅类型和订阅对象类型，查询订阅list
    ArrayList<APISubscriber> findBySubTargetAndTargetValueAndApiNameAndType(String subTarget, String targetValue ,String apiName ,String type);

    ArrayList<APISubscriber> findByParamsAndApiName(String deviceId,String apiName);

    ArrayList<APISubscriber> getAPISubscribers(String resourceId,String resourceSpec,String messageType);

}
