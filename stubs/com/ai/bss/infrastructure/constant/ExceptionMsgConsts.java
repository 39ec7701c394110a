// Stand-in for the platform's infrastructure library (not served): texts of parameter errors.
package com.ai.bss.infrastructure.constant;

public class ExceptionMsgConsts {

    public static String paramNotNull(String name) {
        return name + "不能为空！";
    }

    public static String illegalParam(String name) {
        return name + "不合法！";
    }
}
