/*
 * Looks up API subscriptions (APISubscriber records) through APISubscriberRepository. The two
 * simple finders pass their criteria straight to the repository. getAPISubscribers validates its
 * three inputs and throws BaseException on the first bad one, so invalid input runs no query. It
 * then gathers every subscription whose target value is the device ID or the product ID, and keeps
 * those for the requested event type.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.terminal.event.constant.TerminalEventConsts;
import com.ai.bss.terminal.event.model.APISubscriber;
import com.ai.bss.terminal.event.repository.APISubscriberRepository;
import com.ai.bss.terminal.event.service.TerminalSubscribeService;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Configuration
public class TerminalSubscribeServiceImpl implements TerminalSubscribeService {

	private static final Logger log = LoggerFactory.getLogger(TerminalSubscribeServiceImpl.class);

	@Autowired
	APISubscriberRepository apiSubscriberRepository;

	/**
	 * Passes all four criteria unchanged to the repository's query.
	 */
	@Override
	public ArrayList<APISubscriber> findBySubTargetAndTargetValueAndApiNameAndType(
			String subTarget, String targetValue, String apiName, String type) {
		return apiSubscriberRepository
				.findBySubTargetAndTargetValueAndApiNameAndType(subTarget, targetValue, apiName, type);
	}

	@Override
	public ArrayList<APISubscriber> findByParamsAndApiName(String deviceId, String apiName) {
		// Only target value and API name are matched; subTarget and type play no part here.
		return apiSubscriberRepository.findByTargetValueAndApiName(deviceId, apiName);
	}

	@Override
	public ArrayList<APISubscriber> getAPISubscribers(String deviceId, String resourceSpecId, String apiName) {
		// Checks run in order: device ID, then product ID, then event type. A deviceId of "abc"
		// fails the integer check before resourceSpecId is examined.
		if(deviceId == null || StringUtils.isEmpty(deviceId)){
			throw new BaseException(ExceptionMsgConsts.paramNotNull("设备ID"));
		}
		if(!CommonUtils.isInteger(deviceId)){
            throw new BaseException(ExceptionMsgConsts.illegalParam("设备ID"));
        }
        if(resourceSpecId == null || StringUtils.isEmpty(resourceSpecId)){
            throw new BaseException(ExceptionMsgConsts.paramNotNull("产品ID"));
        }
        if(!CommonUtils.isInteger(resourceSpecId)){
            throw new BaseException(ExceptionMsgConsts.illegalParam("产品ID"));
        }
        if(apiName == null || StringUtils.isEmpty(apiName)){
            throw new BaseException(ExceptionMsgConsts.paramNotNull("事件类型"));
        }

		ArrayList<APISubscriber> apiSubscriberList = null;
		ArrayList<APISubscriber> targetSubscribers;
		// 第一步：先根据设备ID查找订阅
		apiSubscriberList = this.findByParams(deviceId);

        // 第二步：根据产品ID查找订阅
        apiSubscriberList.addAll(this.findByParams(resourceSpecId));

		// 按事件类型筛选；上线/下线事件保留全部订阅
		targetSubscribers = new ArrayList<>();
		// The list holds device-level subscriptions followed by product-level ones, appended to
		// the list the first query returned. If both IDs are equal, the same records appear twice.
		for (APISubscriber apiSubscriber : apiSubscriberList) {
			// uploadOnline and uploadOffline, in any case, keep every subscriber regardless of its
			// own apiName.
			if (apiName.equals(apiSubscriber.getApiName())
					|| TerminalEventConsts.MESSAGE_TYPE_UP_STATUS_ONLINE.equalsIgnoreCase(apiName)
					|| TerminalEventConsts.MESSAGE_TYPE_UP_STATUS_OFFLINE.equalsIgnoreCase(apiName)) {
				// Matching on the subscriber's apiName is case-sensitive, while the online/offline
				// test ignores case.
				targetSubscribers.add(apiSubscriber);
			}
		}
		return targetSubscribers;
	}

	/**
	 * Matches on target value alone, so subscriptions for every API name are returned.
	 */
	private ArrayList<APISubscriber> findByParams(String targetValue) {
		return apiSubscriberRepository.findByTargetValue(targetValue);
	}
}
