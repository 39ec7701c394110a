// Stand-in for the platform's infrastructure library (not served): position paging over HBase rows.
package com.ai.bss.infrastructure.protocol;

public class HbasePageInfo {

    private int pageSize;
    /**
     * Row key where the page read last ended; the next page starts after it.
     */
    private String lastRowKey;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLastRowKey() {
        return lastRowKey;
    }

    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }
}
