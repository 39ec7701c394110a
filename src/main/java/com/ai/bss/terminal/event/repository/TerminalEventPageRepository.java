/*
 * Reads one page of events for a device and event spec between two times, resuming just after the
 * row key where the previous page stopped instead of skipping rows by count; the caller passes
 * back the same HbasePageInfo and the last row key it got.
 */
package com.ai.bss.terminal.event.repository;

import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.hadoop.hbase.CompareOperator;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.RegexStringComparator;
import org.apache.hadoop.hbase.filter.RowFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 按位置翻页读取终端事件表：每页从上一页结束的行键之后开始
 */
@Repository
public class TerminalEventPageRepository {

    @Autowired
    TerminalEventRepository terminalEventRepository;

    /**
     * @param st     开始时间，及过滤用的resourceId、eventSpecId
     * @param et     结束时间
     * @param objKey 上一页结束的行键，为空时读第一页
     * @param page   页大小；本页结束的行键写回其中
     */
    public List<TerminalEvent> findTerminalEventPage(TerminalEvent st, TerminalEvent et, String objKey, HbasePageInfo page) {
        Scan scan = terminalEventRepository.scan(et, st);
        if (StringUtils.isNotEmpty(objKey)) {
            // false excludes the previous page's last row; this start replaces the one set from
            // et, which lies before it in key order anyway.
            scan.withStartRow(Bytes.toBytes(objKey), false);
        }
        // A null id becomes a same-width digit wildcard, so the pattern always spans the 42-digit
        // key tail; e.g. resourceId 42 and no spec give 000000000000000042[0-9]{12}[0-9]{12}$.
        String resourceId = st.getResourceId() == null ? "[0-9]{18}" : String.format("%018d", st.getResourceId());
        String eventSpecId = st.getEventSpecId() == null ? "[0-9]{12}" : String.format("%012d", st.getEventSpecId());
        scan.setFilter(new RowFilter(CompareOperator.EQUAL, new RegexStringComparator(resourceId + "[0-9]{12}" + eventSpecId + "$")));
        List<TerminalEvent> events = new ArrayList<>();
        terminalEventRepository.read(scan.setLimit(page.getPageSize()), 0, page.getPageSize(), false, events);
        page.setLastRowKey(events.isEmpty() ? null : TerminalEventRepository.rowKey(events.get(events.size() - 1)));
        return events;
    }
}
