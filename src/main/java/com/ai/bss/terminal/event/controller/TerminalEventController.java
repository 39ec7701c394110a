/*
 * Serves two POST endpoints under /dmp/terminalEvent that read terminal events through
 * TerminalEventService. The page query turns optional start and end time strings into Timestamps
 * and passes them, with the id filters and the paging values, to the service. It returns the total
 * and the rows of that page. The detail query copies key fields from the body into a TerminalEvent
 * probe and returns the one event the service finds for it.
 */
package com.ai.bss.terminal.event.controller;

import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventService;

import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/dmp/terminalEvent")
public class TerminalEventController {

    @Autowired
    TerminalEventService terminalEventService;

    @ResponseBody
    @RequestMapping(value = "/findTerminalEventForPage", method = RequestMethod.POST)
    public ResponseResult findTerminalEventForPage(@RequestBody RequestParams<TerminalEventDto> requestParams){
        Timestamp ts = null;
        Timestamp te = null;
        // businessParams must be present, since the body without it fails with a
        // NullPointerException at the next getter.
        TerminalEventDto terminalEventDto = requestParams.getBusinessParams();
        // isEmpty is true for both null and empty text, so either one leaves the bound null; any
        // other text must parse in the form TimestampUtils expects.
        if(!StringUtils.isEmpty(terminalEventDto.getStartTime())){
            ts = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getStartTime());
        }
        if(!StringUtils.isEmpty(terminalEventDto.getEndTime())){
            te = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getEndTime());
        }
        // Paging values come from the outer request envelope and the filters from businessParams;
        // message type, event spec and resource id may each be null.
        HbasePage<TerminalEvent> page = terminalEventService.
                findTerminalEventByStartTimeAndEndTime(terminalEventDto.getMessageTypeId(),terminalEventDto.getEventSpecId(),terminalEventDto.getResourceId(),
                        ts,te,requestParams.getPageNumber(),requestParams.getPageSize());
        return ResponseResult.sucess(page.getTotalSize(), page.getResults());
    }

    /**
     * 查询详情：根据事件规格、设备、消息类型和事件时间查询
     * @param terminalEventDto
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/findTerminalEventDetail", method = RequestMethod.POST)
    public ResponseResult findTerminalEventDetail(@RequestBody TerminalEventDto terminalEventDto){
        TerminalEvent terminalEvent = new TerminalEvent();
        terminalEvent.setEventSpecId(terminalEventDto.getEventSpecId());
        terminalEvent.setResourceId(terminalEventDto.getResourceId());
        terminalEvent.setMessageTypeId(terminalEventDto.getMessageTypeId());
        // eventTime arrives as epoch milliseconds, so 1000 becomes a Timestamp one second after
        // the epoch; without it the probe carries no event time.
        if(terminalEventDto.getEventTime()!=null){
            terminalEvent.setEventTime(new Timestamp(terminalEventDto.getEventTime()));
        }
        terminalEvent = terminalEventService.findTerminalEvent(terminalEvent);
        return ResponseResult.sucess(terminalEvent);
    }

}
