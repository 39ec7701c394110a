// Stand-in for the platform's infrastructure library (not served): the JSON body of a successful call.
package com.ai.bss.infrastructure.protocol;

import java.util.List;

public class ResponseResult {

    private boolean success = true;
    private Long total;
    private Object data;

    public static ResponseResult sucess() {
        return new ResponseResult();
    }

    public static ResponseResult sucess(Object data) {
        ResponseResult result = new ResponseResult();
        result.data = data;
        return result;
    }

    public static ResponseResult sucess(long total, List<?> data) {
        ResponseResult result = sucess(data);
        result.total = total;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public Long getTotal() {
        return total;
    }

    public Object getData() {
        return data;
    }
}
