/*
 * Stores and queries terminal events kept through HBase-backed repositories. saveTerminalEvent
 * enriches an incoming event before storing it. It adds the event time and its text, an id from a
 * Redis sequence, spec and type names from TerminalMessageSpecService, and the protocol from
 * ResourceSpecService. It also decodes the detail payload and sets a subscriber-push flag from
 * TerminalSubscribeService. The time-range queries build a row-key regex filter in
 * generateFilterList and pass it to the repository together with start and end probe events.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.infrastructure.util.HexStringUtil;
import com.ai.bss.infrastructure.util.RedisSeqUtils;
import com.ai.bss.resource.spec.constant.ResourceConsts;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.event.model.APISubscriber;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.repository.TerminalEventPageRepository;
import com.ai.bss.terminal.event.repository.TerminalEventRepository;
import com.ai.bss.terminal.event.service.TerminalEventService;
import com.ai.bss.terminal.event.service.TerminalSubscribeService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.ai.ipu.basic.string.Base64;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.RegexStringComparator;
import org.apache.hadoop.hbase.filter.RowFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventServiceImpl implements TerminalEventService {

    private static final Logger log = LoggerFactory.getLogger(TerminalEventServiceImpl.class);

    @Autowired
    TerminalEventRepository terminalEventRepository;

    @Autowired
    TerminalEventPageRepository terminalEventPageRepository;
    @Autowired
    TerminalMessageSpecService terminalMessageSpecService;
    @Autowired
    ResourceSpecService resourceSpecService;
    @Autowired
    TerminalSubscribeService terminalSubscribeService;

    @Override
    public TerminalEvent saveTerminalEvent(TerminalEvent terminalEvent) {
        //补充事件时间
        Timestamp eventTime = null;
        // An event without a time is stamped with the current time, so every saved event has both
        // eventTime and eventTimeStr.
        if (terminalEvent.getEventTime() == null) {
            eventTime = new Timestamp(System.currentTimeMillis());
            terminalEvent.setEventTime(eventTime);
        }
        eventTime = terminalEvent.getEventTime();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // this service is a shared bean; a time of 14:03:04 and 5 ms is written as 14:03:04.005.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        terminalEvent.setEventTimeStr(sdf.format(eventTime));
        //设置消息ID
        terminalEvent.setTerminalEventId(CommonUtils.getRandomNumber());
        try {
            // The sequence value is turned into text and parsed as an int; any failure, including
            // a value beyond the int range, is rethrown as BaseException and the save stops.
            terminalEvent.setTerminalEventId(Integer.parseInt(RedisSeqUtils.getRedisTerminalEventIdSeq() + ""));
        } catch (Exception e) {
            throw new BaseException("事件ID生成失败！");
        }

        if (terminalEvent.getMessageTopic() == null) {
            throw new BaseException("messageTopic不能为空！");
        }
        //根据设备ResoureSpecId及messageTopic补充事件名,eventSpecId
        TerminalMessageSpec terminalMessageSpec = terminalMessageSpecService.findByMessageTopicAndResoureSpecId(terminalEvent.getMessageTopic(), terminalEvent.getResourceSpecId());
        if (terminalMessageSpec == null) {
            throw new BaseException("messageTopic或eventSpecId不正确！");
        }
        terminalEvent.setEventSpecName(terminalMessageSpec.getSpecName());
        // Spec name and id always come from the matched spec and overwrite any values the caller
        // set.
        terminalEvent.setEventSpecId(terminalMessageSpec.getSpecId());

        //根据此次eventSpec,查父类事件名称和ID
        if (terminalMessageSpec.getUpSpecId() != null) {
            TerminalMessageSpec upMessageSpec = terminalMessageSpecService.findTerminalMessageSpecById(terminalMessageSpec.getUpSpecId());
            // If the parent spec is not found, the event type name and messageTypeId are left
            // unset, and the event spec itself stays for the message-code check below.
            if (upMessageSpec != null) {
                // From here on terminalMessageSpec refers to the parent, so the
                // MESSAGE_TYPE_UP_STATUS check below reads the parent's message code.
                terminalMessageSpec = upMessageSpec;
                terminalEvent.setEventTypeName(terminalMessageSpec.getSpecName());
                terminalEvent.setMessageTypeId(terminalMessageSpec.getSpecId());
            }
        }

        //根据设备resourceSpecId,获取资源的协议类型
        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecIdWithoutCheck(terminalEvent.getResourceSpecId());
        // A device whose resource spec cannot be found is not saved.
        if (resourceSpec == null) {
            log.error("该设备无产品信息！");
            throw new BaseException("该设备无产品信息！");
        }
        //补充协议类型（二进制/文本）
        String dataExchangeProtocol = resourceSpec.getDataExchangeProtocol() == null ? "701002001" : resourceSpec.getDataExchangeProtocol().toString();
        //判断协议类型
        Long physicalProtocol = resourceSpec.getPhysicalProtocol();
        //detailInfo为Base64编码过的数据，要解析，UP_STATUS的消息无需解析
        String parsingDetailInfo = terminalEvent.getDetailInfo();
        // Decoding happens only for MQTT devices with messages other than status messages; for any
        // other physical protocol, or for a status message, detailInfo is stored as received.
        if (ResourceConsts.PHYSICAL_PROTOCOL_MQTT.equals(physicalProtocol) &&
                !"MESSAGE_TYPE_UP_STATUS".equals(terminalMessageSpec.getMessageCode())) {
            try {
                // Text payloads become a String in the platform default charset, and binary
                // payloads become hex text with two characters per decoded byte; a protocol code
                // matching neither branch leaves detailInfo unchanged.
                if ("701002001".equals(dataExchangeProtocol)) {
                    //文本类型，解Base64
                    parsingDetailInfo = new String(Base64.decodeByte(terminalEvent.getDetailInfo()));
                } else if ("701002002".equals(dataExchangeProtocol)) {
                    //二进制类型，编码为16进制字符串
                    parsingDetailInfo = HexStringUtil.encodeHex(Base64.decodeByte(terminalEvent.getDetailInfo()));
                }
            } catch (Exception e) {
                // Any decoding error, such as malformed Base64, stops the save with a
                // BaseException.
                log.error("事件数据解密错误！");
                throw new BaseException("事件数据解密错误！");
            }
        }
        terminalEvent.setDetailInfo(parsingDetailInfo);
        terminalEvent.setDataExchangeProtocol(dataExchangeProtocol);

        //判断是否推送
        ArrayList<APISubscriber> apiSubscriberList = terminalSubscribeService.getAPISubscribers(terminalEvent.getResourceId() + "", resourceSpec.getSpecId() + "", terminalEvent.getMessageTopic());
        // subcriberPush is 1 when at least one subscriber matches the resource, resource spec and
        // topic, and 0 when the list is null or empty.
        int subcriberPush = 1;
        if (apiSubscriberList == null || apiSubscriberList.size() == 0) {
            subcriberPush = 0;
        }
        terminalEvent.setSubcriberPush(subcriberPush);

        // The event is stored only after every enrichment step has passed, and the same filled-in
        // object is returned.
        terminalEventRepository.saveTerminalEvent(terminalEvent);
        return terminalEvent;
    }

    @Override
    public TerminalEvent findTerminalEvent(TerminalEvent terminalEvent) {
        return terminalEventRepository.findTerminalEvent(terminalEvent);
    }

    @Override
    public TerminalEvent findTerminalEvent(Long customerId, String terminalSN) {
        TerminalEvent terminalEvent = new TerminalEvent();
        terminalEvent.setCustomerId(customerId);
        terminalEvent.setTerminalSN(terminalSN);
        return terminalEventRepository.findTerminalEvent(terminalEvent);
    }

    @Override
    public List<TerminalEvent> findTerminalEventByStartTimeAndEndTimeForPage(Long eventSpecId, Long resourceId, Timestamp startTime, Timestamp endTime, HbasePageInfo page, String objKey) {
        // The two probes share eventSpecId and resourceId when these are given and differ only in
        // eventTime, which gives the start and end of the range; objKey and page are passed
        // unchanged to the page repository.
        TerminalEvent terminalEventSt = new TerminalEvent();
        TerminalEvent terminalEventEt = new TerminalEvent();

        if (eventSpecId != null) {
            terminalEventSt.setEventSpecId(eventSpecId);
            terminalEventEt.setEventSpecId(eventSpecId);
        }
        if (resourceId != null) {
            terminalEventSt.setResourceId(resourceId);
            terminalEventEt.setResourceId(resourceId);
        }
        terminalEventSt.setEventTime(startTime);
        terminalEventEt.setEventTime(endTime);
        return terminalEventPageRepository.findTerminalEventPage(terminalEventSt, terminalEventEt, objKey, page);
    }

    @Override
    public HbasePage<TerminalEvent> findTerminalEventByStartTimeAndEndTime(Long messageTypeId, Long eventSpecId, Long resourceId, Timestamp startTime, Timestamp endTime, int pageNumber, int pageSize) {
        // Only eventTime is set on the probes here; the id filters travel in the row-key
        // FilterList instead.
        TerminalEvent terminalEventSt = new TerminalEvent();
        TerminalEvent terminalEventEt = new TerminalEvent();
        terminalEventSt.setEventTime(startTime);
        terminalEventEt.setEventTime(endTime);

        FilterList filterList = generateFilterList(messageTypeId, eventSpecId, resourceId);

        HbasePage<TerminalEvent> terminalEventHbasePage = terminalEventRepository.findTerminal(terminalEventEt, terminalEventSt, pageNumber, pageSize, filterList, true);

        terminalEventHbasePage.setTotalSize(terminalEventHbasePage.getTotalSize());
        return terminalEventHbasePage;
    }

    /**
     * 生成行键正则过滤条件：18位设备ID + 12位消息类型ID + 12位事件规格ID，未传的部分用数字通配
     * 三个参数都为空时返回null
     */
    private FilterList generateFilterList(Long messageTypeId, Long eventSpecId, Long resourceId) {
        FilterList filterList = new FilterList();
        String compString = null;
        String messageTypeIdStr = "";
        String eventSpecIdStr = "";
        String resourceIdStr = "";
        // With no id given, null is returned, so no row filter is built here.
        if (messageTypeId == null && eventSpecId == null && resourceId == null) {
            //都不传（空值不传）
            return null;
        } else {
            if (messageTypeId != null && eventSpecId != null && resourceId != null) {
                //都传的
                resourceIdStr = String.format("%018d", resourceId);
                eventSpecIdStr = String.format("%012d", eventSpecId);
                messageTypeIdStr = String.format("%012d", messageTypeId);
            } else {
                //传了但不全，空值的补
                if (resourceId == null) {
                    // A missing id is replaced by a digit wildcard of the same width, so
                    // resourceId 5, messageTypeId null and eventSpecId 7 give
                    // 000000000000000005[0-9]{12}000000000007$.
                    resourceIdStr = "[0-9]{18}";
                } else {
                    resourceIdStr = String.format("%018d", resourceId);
                }
                if (messageTypeId == null) {
                    messageTypeIdStr = "[0-9]{12}";
                } else {
                    messageTypeIdStr = String.format("%012d", messageTypeId);
                }
                if (eventSpecId == null) {
                    eventSpecIdStr = "[0-9]{12}";
                } else {
                    eventSpecIdStr = String.format("%012d", eventSpecId);
                }
            }
        }
        // The order is resource, message type, event spec; the trailing $ with no leading ^ means
        // these 42 digits must end the row key, whatever comes before them.
        compString = resourceIdStr + messageTypeIdStr + eventSpecIdStr + "$";
        RegexStringComparator comp = new RegexStringComparator(compString);
        RowFilter rowFilter = new RowFilter(CompareFilter.CompareOp.EQUAL, comp);
        filterList.addFilter(rowFilter);
        return filterList;
    }

    @Override
    public List<TerminalEvent> findTerminalEventByStartTimeAndEndTime(Long messageTypeId, Long eventSpecId, Long resourceId, Timestamp startTime, Timestamp endTime) {
        TerminalEvent terminalEventSt = new TerminalEvent();
        TerminalEvent terminalEventEt = new TerminalEvent();
        terminalEventSt.setEventTime(startTime);
        terminalEventEt.setEventTime(endTime);

        FilterList filterList = generateFilterList(messageTypeId, eventSpecId, resourceId);

        // Only the first page of 50 rows is read, so a range with more matches is cut off at 50.
        HbasePage<TerminalEvent> terminalEventHbasePage = terminalEventRepository.findTerminal(terminalEventEt, terminalEventSt, 1, 50, filterList, true);


        return terminalEventHbasePage.getResults();
    }
}
