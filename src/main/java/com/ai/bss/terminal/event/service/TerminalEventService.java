/*
 * Declares the terminal event operations: saving one event, and looking up one event by customer
 * and serial number or by a probe event. It also declares queries for events between two
 * timestamps, filtered by message type, event spec and resource, returned either as a page or as a
 * plain list.
 */
package com.ai.bss.terminal.event.service;

import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;

import java.sql.Timestamp;
import java.util.List;

public interface TerminalEventService {
    TerminalEvent saveTerminalEvent(TerminalEvent terminalEvent);

    TerminalEvent findTerminalEvent(Long customerId, String terminalSN);

    TerminalEvent findTerminalEvent(TerminalEvent terminalEvent);

    List<TerminalEvent> findTerminalEventByStartTimeAndEndTimeForPage(Long eventSpecId, Long resourceId, Timestamp start, Timestamp end, HbasePageInfo page, String objKey);
    /**
     * 根据消息类型，事件类型，设备以及开始结束时间分页查询终端事件
     * @param eventSpecId 事件类型
     * @param messageTypeId 消息类型
     * @param resourceId 设备ID
     * @param startTime
     * @param endTime
     * @param pageNumber
     * @param pageSize
     * @return
     */

    HbasePage<TerminalEvent> findTerminalEventByStartTimeAndEndTime(Long messageTypeId, Long eventSpecId, Long resourceId, Timestamp startTime, Timestamp endTime, int pageNumber, int pageSize);

    /**
     * The list form takes no paging arguments; the implementation shown returns only the first
     * page of 50 rows.
     */
    List<TerminalEvent> findTerminalEventByStartTimeAndEndTime(Long messageTypeId, Long eventSpecId, Long resourceId, Timestamp startTime, Timestamp endTime);
}
