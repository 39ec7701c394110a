/*
 * Exports terminal events to a CSV download. It parses the optional time bounds and asks
 * TerminalEventService for one page of matching events. Each event becomes a line of time, type
 * name, spec name, id and detail. The lines, a title row and a file name go to ExportCsvUtils,
 * which writes them into the servlet response.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.util.DateUtils;
import com.ai.bss.infrastructure.util.ExportCsvUtils;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventExportService;
import com.ai.bss.terminal.event.service.TerminalEventService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventExportServiceImpl implements TerminalEventExportService {

    private static final Logger log = LoggerFactory.getLogger(TerminalEventExportServiceImpl.class);

    @Autowired
    TerminalEventService terminalEventService;
    /**
     * The export always reads page 1 with up to 999999 rows, so events past that count are left
     * out; these fields are not changed anywhere in this class.
     */
    private int pageNum = 1;
    private int pageSize = 999999;

    @Override
    public void downloadTerminalEventInfo(TerminalEventDto terminalEventDto, HttpServletResponse response) {
        Timestamp ts = null;
        Timestamp te = null;
        // Null or empty time text leaves that bound null; any other text must parse through
        // TimestampUtils.
        if (!StringUtils.isEmpty(terminalEventDto.getStartTime())) {
            ts = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getStartTime());
        }
        if (!StringUtils.isEmpty(terminalEventDto.getEndTime())) {
            te = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getEndTime());
        }
        HbasePage<TerminalEvent> page = terminalEventService.
                findTerminalEventByStartTimeAndEndTime(terminalEventDto.getMessageTypeId(), terminalEventDto.getEventSpecId(), terminalEventDto.getResourceId(),
                        ts, te, pageNum, pageSize);
        List<TerminalEvent> terminalEventList = page.getResults();
        List<String> csvList = new ArrayList<String>();
        // When the service gives a null result list, nothing is written and no error is raised, so
        // the caller still reports success.
        if (null != terminalEventList) {
            // Null text fields become empty columns; the event time and the id are appended
            // without CSV escaping.
            for (TerminalEvent terminalEvent : terminalEventList) {

                // Each line ends with a trailing comma, which gives one more empty column than the
                // five titles. A field containing a comma, quote or line break is quoted.
                StringBuffer lineData = new StringBuffer()
                        .append(terminalEvent.getEventTimeStr() == null ? "" : terminalEvent.getEventTimeStr()).append(",")
                        .append(terminalEvent.getEventTypeName() == null ? "" : StringEscapeUtils.escapeCsv(terminalEvent.getEventTypeName())).append(",")
                        .append(terminalEvent.getEventSpecName() == null ? "" : StringEscapeUtils.escapeCsv(terminalEvent.getEventSpecName())).append(",")
                        .append(terminalEvent.getTerminalEventId()).append(",")
                        .append(terminalEvent.getDetailInfo() == null ? "" : StringEscapeUtils.escapeCsv(terminalEvent.getDetailInfo())).append(",");
                csvList.add(lineData.toString());
            }
            // The title's five columns follow the same order as the fields appended to each line.
            String sTitle = "消息时间,消息类型,事件,消息ID,消息内容";
            String fileName = "设备事件跟踪导出结果_" + DateUtils.getCurFullDateString() + ".csv";
            // 1000000 is passed to the exporter next to the row list. A failure is logged and
            // thrown, so the caller does not report success.
            if (!ExportCsvUtils.exportFile(fileName, sTitle, csvList, 1000000, response)) {
                log.error("生成csv文件失败");
                throw new BaseException("生成csv文件失败");
            }
        }
    }
}
