package com.lorbevel.browser.m3u8;

/**
 * An exception class indicating an error in parsing.
 * <p>
 * Objects of this exception class are thrown by the parsing functionality if a
 * line of a playlist file has a syntax error. They contain the problematic
 * line together with further details.
 * </p>
 */
public class ParseException extends Exception {

    /**
     * The type of this exception.
     */
    public final ParseExceptionType type;

    /**
     * Additional detail message.
     */
    private final String detail;

    /**
     * Prevent Construction outside of this package.
     *
     * @param type the cause of the exception.
     * @param detail the secondary cause of the exception.
     */
    ParseException(final ParseExceptionType type, final String detail) {
        // No message is passed to Exception. getMessage() builds the text from type and detail
        // instead.
        super();
        this.type = type;
        this.detail = detail;
    }

    /**
     * Factory for ParseException with detail parameters.
     *
     * @param type the cause of the exception.
     * @param detail the secondary cause of the exception.
     * @param extra extra further information about the exception.
     * @return the newly constructed ParseException
     */
    static ParseException create(
            final ParseExceptionType type,
            final String detail,
            final String extra) {

        // Detail and extra are joined with " - ". For example, "x.ts" and "5" give "x.ts - 5", and
        // only extra "5" gives "5". If both are null or empty, detail stays null.
        final StringBuilder b = new StringBuilder();

        if (detail != null) {
            b.append(detail);
        }
        if (extra != null) {
            if (b.length() > 0) {
                b.append(" - ");
            }
            b.append(extra);
        }

        if (b.length() > 0) {
            return new ParseException(type, b.toString());
        } else {
            return new ParseException(type, null);
        }
    }

    /**
     * Returns the detail message string of this parse exception.
     *
     * @return the detail message
     */
    @Override
    public final String getMessage() {

        // type must not be null, or this line throws. With no detail, only the type's message is
        // returned.
        final String msg = type.message;
        return detail == null ? msg : msg + ": " + detail;
    }
}
