package app.loader.file;

import a4.n_2;
import a4.o_2;

import c4.c_2;

import java.io.File;

public final class FileModelLoaderFactory implements o_2 {
	@Override
	public final boolean b(Object source, n_2 options) {
		// Accepts any source, but a casts it to File, so other types throw.
		return true;
	}

	@Override
	public final c_2 a(Object source, int width, int height, n_2 options) {
		return new FileResource((File)source);
	}
}
