// Stand-in for the platform's infrastructure library (not served): a paged request body.
package com.ai.bss.infrastructure.protocol;

public class RequestParams<T> {

    private T businessParams;
    private int pageNumber;
    private int pageSize;

    public T getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(T businessParams) {
        this.businessParams = businessParams;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
