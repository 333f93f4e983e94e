/*
 * Glide decoder that accepts any File and wraps it unchanged in a FileResource, ignoring the
 * requested size and options.
 */
package app.loader.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class FileModelLoaderFactory implements ResourceDecoder<File, File> {
	@Override
	public final boolean handles(File source, Options options) {
		// Accepts every file.
		return true;
	}

	@Override
	public final Resource<File> decode(File source, int width, int height, Options options) {
		return new FileResource(source);
	}
}
