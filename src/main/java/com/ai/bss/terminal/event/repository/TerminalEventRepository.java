/*
 * Stores terminal events in the HBase table terminal_event, one row per event in a single column
 * family, and reads them back by example, by time range with offset paging, or through the scan
 * and read helpers that TerminalEventPageRepository reuses. Writes flatten the bean through
 * Jackson into string columns; reads gather a row's columns into a string map and let Jackson
 * convert it back.
 */
package com.ai.bss.terminal.event.repository;

import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.hadoop.hbase.CompareOperator;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Admin;
import org.apache.hadoop.hbase.client.ColumnFamilyDescriptorBuilder;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.client.TableDescriptorBuilder;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.SingleColumnValueFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 终端事件HBase表，每个字段一列。
 * 行键：19位的(Long.MAX_VALUE - 事件时间毫秒数)，新事件在前；再接18位设备ID + 12位消息类型ID + 12位事件规格ID，
 * 与TerminalEventServiceImpl.generateFilterList的行键正则一致
 */
@Repository
public class TerminalEventRepository {

    private static final TableName TABLE_NAME = TableName.valueOf("terminal_event");
    private static final byte[] FAMILY = Bytes.toBytes("info");
    /**
     * 可作为查询条件的字段（列名）
     */
    private static final String[] EXAMPLE_FIELDS = {"resourceId", "messageTypeId", "eventSpecId", "customerId", "terminalSN"};
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Autowired
    Connection connection;

    @PostConstruct
    public void createTableIfAbsent() throws IOException {
        try (Admin admin = connection.getAdmin()) {
            if (!admin.tableExists(TABLE_NAME)) {
                admin.createTable(TableDescriptorBuilder.newBuilder(TABLE_NAME)
                        .setColumnFamily(ColumnFamilyDescriptorBuilder.of(FAMILY)).build());
            }
        }
    }

    public void saveTerminalEvent(TerminalEvent terminalEvent) {
        Put put = new Put(Bytes.toBytes(rowKey(terminalEvent)));
        // Keys are property names; a Timestamp becomes epoch milliseconds, stored as decimal text
        // like every other value, and null properties get no column at all.
        Map<?, ?> fields = MAPPER.convertValue(terminalEvent, Map.class);
        fields.forEach((name, value) -> {
            if (value != null) {
                put.addColumn(FAMILY, Bytes.toBytes(name.toString()), Bytes.toBytes(value.toString()));
            }
        });
        // A Table is opened per call and closed by try-with-resources; I/O failures surface as
        // UncheckedIOException, so callers need no throws clause.
        try (Table table = connection.getTable(TABLE_NAME)) {
            table.put(put);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 查询与样例中非空的eventTime、resourceId、messageTypeId、eventSpecId、customerId、terminalSN都相同的最新事件
     */
    public TerminalEvent findTerminalEvent(TerminalEvent example) {
        Scan scan = new Scan();
        if (example.getEventTime() != null) {
            // With a time set, only keys starting with that time's 19 digits qualify, meaning
            // events at that exact millisecond.
            scan.setRowPrefixFilter(Bytes.toBytes(timeKey(example.getEventTime().getTime())));
        }
        Map<?, ?> fields = MAPPER.convertValue(example, Map.class);
        // A bare FilterList requires every added filter to pass; with no example fields set it
        // stays empty and every row passes.
        FilterList filterList = new FilterList();
        for (String name : EXAMPLE_FIELDS) {
            if (fields.get(name) != null) {
                SingleColumnValueFilter filter = new SingleColumnValueFilter(FAMILY, Bytes.toBytes(name),
                        CompareOperator.EQUAL, Bytes.toBytes(fields.get(name).toString()));
                // Without this, a row lacking the column would pass the filter instead of being
                // dropped.
                filter.setFilterIfMissing(true);
                filterList.addFilter(filter);
            }
        }
        List<TerminalEvent> events = new ArrayList<>();
        // Newer events sort first, so the single row read is the newest match.
        read(scan.setFilter(filterList).setLimit(1), 0, 1, false, events);
        return events.isEmpty() ? null : events.get(0);
    }

    /**
     * 分页查询两事件时间之间的事件（含两端，时间为空则该端不限），新事件在前
     *
     * @param startRowEvent 较晚的时间，扫描由此开始
     * @param stopRowEvent  较早的时间，扫描至此结束
     * @param pageNumber    从1开始
     * @param filterList    行过滤条件，可为null
     * @param countTotal    是否统计总数
     */
    public HbasePage<TerminalEvent> findTerminal(TerminalEvent startRowEvent, TerminalEvent stopRowEvent, int pageNumber,
                                                 int pageSize, FilterList filterList, boolean countTotal) {
        List<TerminalEvent> events = new ArrayList<>();
        // Offset paging: page 2 of size 1 skips one row; with countTotal, two matching rows give
        // events holding the second row and a total of 2.
        long totalSize = read(scan(startRowEvent, stopRowEvent).setFilter(filterList),
                (pageNumber - 1) * pageSize, pageSize, countTotal, events);
        HbasePage<TerminalEvent> page = new HbasePage<>();
        page.setResults(events);
        if (countTotal) {
            page.setTotalSize(totalSize);
        }
        return page;
    }

    /**
     * 扫描较晚时间至较早时间之间的行，两端都含
     */
    Scan scan(TerminalEvent startRowEvent, TerminalEvent stopRowEvent) {
        Scan scan = new Scan();
        // The start key is the 19-digit prefix of the later time; full keys at that time are
        // longer and begin with it, so they sort after it and are included.
        if (startRowEvent.getEventTime() != null) {
            scan.withStartRow(Bytes.toBytes(timeKey(startRowEvent.getEventTime().getTime())));
        }
        if (stopRowEvent.getEventTime() != null) {
            // Stop rows are exclusive, so the key of one millisecond earlier is used: for 1000 ms
            // it is the key of 999 ms, a larger number, so rows at 1000 ms still fall before it.
            scan.withStopRow(Bytes.toBytes(timeKey(stopRowEvent.getEventTime().getTime() - 1)));
        }
        return scan;
    }

    /**
     * 读取扫描结果：跳过前skip行，至多取max个事件放入events；readAll时读完全部行
     *
     * @return 读过的行数
     */
    long read(Scan scan, int skip, int max, boolean readAll, List<TerminalEvent> events) {
        long count = 0;
        try (Table table = connection.getTable(TABLE_NAME); ResultScanner scanner = table.getScanner(scan)) {
            for (Result result = scanner.next(); result != null && (readAll || events.size() < max); result = scanner.next()) {
                // count also includes skipped rows and, with readAll, rows past the page, which
                // findTerminal reports as the total.
                if (count++ >= skip && events.size() < max) {
                    Map<String, String> fields = new HashMap<>();
                    result.getFamilyMap(FAMILY).forEach((name, value) -> fields.put(Bytes.toString(name), Bytes.toString(value)));
                    events.add(MAPPER.convertValue(fields, TerminalEvent.class));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return count;
    }

    /**
     * Example: 1000 ms, resource 42, type 7, spec 9 give 9223372036854774807 followed by
     * 000000000000000042, 000000000007 and 000000000009 run together. Equal milliseconds and ids
     * mean equal keys, so a later save writes into the same row.
     */
    static String rowKey(TerminalEvent terminalEvent) {
        return timeKey(terminalEvent.getEventTime().getTime()) + String.format("%018d%012d%012d",
                idOrZero(terminalEvent.getResourceId()), idOrZero(terminalEvent.getMessageTypeId()), idOrZero(terminalEvent.getEventSpecId()));
    }

    private static String timeKey(long eventTimeMillis) {
        // Subtracting from Long.MAX_VALUE makes later times smaller, and padding to 19 digits
        // makes text order match numeric order, so forward scans return newest first; this holds
        // for times at or after 1970, which keep the result non-negative.
        return String.format("%019d", Long.MAX_VALUE - eventTimeMillis);
    }

    private static long idOrZero(Long id) {
        return id == null ? 0 : id;
    }
}
