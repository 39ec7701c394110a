/*
 * Serves a GET download that exports terminal events as a CSV file. Each filter is an optional
 * query parameter and is null when absent. The method gathers them into a TerminalEventDto and
 * hands it, with the servlet response, to TerminalEventExportService, which writes the file into
 * that response.
 */
package com.ai.bss.terminal.event.controller;

import com.ai.bss.infrastructure.annotations.EnableExportException;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventExportService;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dmp/terminalEvent")
public class TerminalEventImportExportController {

    private static final Logger log = LoggerFactory.getLogger(TerminalEventImportExportController.class);

    @Autowired
    TerminalEventExportService terminalEventExportService;

    /**
     * 描述：导出
     */

    @EnableExportException
    @RequestMapping(value = "/downloadTerminalEventInfo", method = RequestMethod.GET)
    public ResponseResult downloadTerminalEventInfo(@RequestParam(required = false) String startTime,
                                                    @RequestParam(required = false) String endTime,
                                                    @RequestParam(required = false) Long customerId,
                                                    @RequestParam(required = false) Long messageTypeId,
                                                    @RequestParam(required = false) Long eventSpecId,
                                                    @RequestParam(required = false) Long resourceId,
                                                    HttpServletResponse response) {
        // startTime and endTime stay raw strings here; the export service parses them and treats
        // null or empty text as no bound.
        TerminalEventDto terminalEventDto = new TerminalEventDto();
        terminalEventDto.setStartTime(startTime);
        terminalEventDto.setEndTime(endTime);
        terminalEventDto.setCustomerId(customerId);
        terminalEventDto.setEventSpecId(eventSpecId);
        terminalEventDto.setResourceId(resourceId);
        terminalEventDto.setMessageTypeId(messageTypeId);
        // The file is written into the response during this call; if the export fails the service
        // throws, so the success result below is not returned.
        terminalEventExportService.downloadTerminalEventInfo(terminalEventDto, response);
        return ResponseResult.sucess();
    }

}
