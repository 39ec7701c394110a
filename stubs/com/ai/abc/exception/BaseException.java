// Stand-in for the maker's exception library (not served): the platform's unchecked business exception.
package com.ai.abc.exception;

public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
