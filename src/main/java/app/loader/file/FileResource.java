/*
 * Glide resource that simply holds the given File object.
 */
package app.loader.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public final class FileResource extends SimpleResource<File> {
	public FileResource(File file) {
        super(file);
    }
}
