/*
 * Singleton subclass of util.FileUtils with a private constructor and one INSTANCE.
 */
package com.velsalin.fireworklibrary;

public final class TextSizePreviewListener extends util.FileUtils {

    public static final TextSizePreviewListener INSTANCE = new TextSizePreviewListener();

    private TextSizePreviewListener() {
    }

}
