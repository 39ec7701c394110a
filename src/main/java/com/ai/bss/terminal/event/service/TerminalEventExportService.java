/*
 * Service contract for exporting the events matching a TerminalEventDto as a CSV download written
 * straight to the HTTP response.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.terminal.event.model.TerminalEventDto;

import javax.servlet.http.HttpServletResponse;

public interface TerminalEventExportService {
    /**
     * 按条件导出终端事件为csv文件，写入response
     */
    void downloadTerminalEventInfo(TerminalEventDto terminalEventDto, HttpServletResponse response);
}
