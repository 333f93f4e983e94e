package app.loader.file;

import i4.c_2;

import java.io.File;

/**
 * Wraps a File by passing it unchanged to the superclass constructor.
 */
public final class FileResource extends c_2 {
	public FileResource(File file) {
        super(file);
    }
}
