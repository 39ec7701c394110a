// Stand-in for the maker's HBase library (not served): one page of rows and the total count of matches.
package com.ai.abc.jpa.hbase.model;

import java.util.List;

public class HbasePage<T> {

    private long totalSize;
    private List<T> results;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}
