/*
 * Unchecked exception, so getMessage callers need not declare or catch it; the two-argument form
 * keeps the cause.
 */
package com.telnovan.cal10n;

public class MessageConveyorException extends RuntimeException {

    private static final long serialVersionUID = 175752418665292427L;

    public MessageConveyorException(String msg) {
        super(msg);
    }

    public MessageConveyorException(String msg, Throwable t) {
        super(msg, t);
    }
}
