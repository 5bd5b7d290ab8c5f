/*
 * Turns a throwable into a one-line text. It follows the cause chain to the innermost throwable,
 * then writes that throwable's simple class name, each of its stack frames as " at
 * class.method(file:line)", and the thread name in braces when one is given.
 */
package com.talmetec;

public class ExceptionParser {

    public ExceptionParser() {

    }

    public String getDescription(String threadName, Throwable t) {
        // Only the root cause's frames are written; the frames of the outer wrapping throwables
        // are dropped.
        Throwable cause = findRootCause(t);
        return buildDescription(cause, cause.getStackTrace(), threadName);
    }

    private String buildDescription(Throwable t, StackTraceElement[] trace, String threadName) {
        StringBuilder descriptionBuilder = new StringBuilder();

        // Simple class name of the root cause
        descriptionBuilder.append(t.getClass().getSimpleName());

        for (StackTraceElement element : trace) {
            if (element != null) {
                descriptionBuilder
                        .append(String.format(" at %s.%s(%s:%s)",
                                element.getClassName(),
                                element.getMethodName(),
                                element.getFileName(),
                                element.getLineNumber()));
            }
        }

        // Thread name
        if (threadName != null) {
            descriptionBuilder.append(String.format(" {%s}", threadName));
        }

        return descriptionBuilder.toString();
    }

    private Throwable findRootCause(Throwable t) {
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }
}
