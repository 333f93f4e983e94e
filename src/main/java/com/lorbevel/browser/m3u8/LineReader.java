package com.lorbevel.browser.m3u8;

import java.io.FileInputStream;
import java.util.Locale;
import java.util.Scanner;

/**
 * A class for reading files line-wise.
 * <p>
 * In order to read from an HLS playlist, the resource needs to be processed
 * line-wise. There is a method to read the next line, and checking for the
 * availability of more lines.
 * </p>
 * <p>
 * This class decodes the input stream as UTF-8 into a sequence of lines and
 * removes a BOM if it is present at the start of the input stream.
 * </p>
 * <p>
 * This class also keeps track of the overall content (exactly as provided by
 * callers via the {@code readLine()} method). This can be retrieved
 * using the {@code getText()} method.
 * </p>
 */
final class LineReader {
    /**
     * The internal buffer for keeping track of the current content.
     */
    private final StringBuilder buffer;

    /**
     * Flag for parsing the BOM.
     */
    private boolean bomChecked;

    /**
     * Whether the BOM needs to be stripped.
     */
    private final boolean stripBom;

    /**
     * The scanner splitting the input into lines.
     */
    private final Scanner scanner;

    /**
     * Creates a new instance reading from the given resource with UTF-8
     * encoding.
     *
     * @param is The underlying input stream
     */
     LineReader(final FileInputStream is) {
        buffer = new StringBuilder();

        // The delimiter accepts both LF and CRLF line endings.
        scanner = new Scanner(is,
                "utf-8").useLocale(Locale.US).useDelimiter("\\r?\\n");
        stripBom = true;
    }

    /**
     * Reads the next line from the underlying resource and returns it.
     * <p>
     * The line is also added to the internal buffer. A BOM at the start of
     * the first line is removed.
     * </p>
     *
     * @return The next line
     */
     final String readLine() {

        // This throws NoSuchElementException when no line remains, so callers must check
        // hasMoreLines() first.
        String line = scanner.next();

        // Only the first line read is checked for a BOM. The flag is set even when no BOM is
        // found, so later lines are never altered.
        if (stripBom && !bomChecked) {
            if (!line.isEmpty() && line.charAt(0) == '\uFEFF') {
                line = line.substring(1);
            }
            bomChecked = true;
        }

        // Every line is stored with "\n", so getText() has CRLF endings normalised and no BOM.
        buffer.append(line).append("\n");
        return line;
    }

    /**
     * Returns the current content as a single string.
     * <p>
     * This method returns all lines read so far.
     * </p>
     *
     * @return The content of this reader as text
     */
     final String getText() {
        return buffer.toString();
    }

    /**
     * Tests whether there are more lines to be read from this reader.
     *
     * @return <b>true</b> if there are more lines; <b>false</b> if the end of
     *         file has been reached
     */
    final boolean hasMoreLines() {
            return scanner.hasNext();
    }
}
