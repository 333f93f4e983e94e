/*
 * Builds a model loader chosen by the kind fixed at construction. Kinds 0 and 1 give
 * VariantModelLoaders over a new DataConverter of the same number. Kind 2 gives an IdentityLoader.
 * Kinds 3 to 5 wrap a loader from multiFactory. Any other kind gives a UrlLoader over a WebUrl
 * stream loader.
 */
package selrolia;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class UriLoaderFactory implements LoaderFactory
{
    private final int kind;

    public UriLoaderFactory(int kindValue) {
        this.kind = kindValue;
    }

    @Override
    public void teardown() {
    }

    @Override
    public ModelLoader build(MultiLoaderFactory multiFactory) {
        switch (this.kind) {
            case 0: {
                return new VariantModelLoader(new DataConverter(0), 0);
            }
            case 1: {
                return new VariantModelLoader(new DataConverter(1), 0);
            }
            case 2: {
                return new IdentityLoader();
            }
            case 3: {
                // Kinds 3, 4 and 5 all use mode 3. They differ only in the data class requested
                // for Uri models: AssetFileDescriptor, ParcelFileDescriptor or InputStream.
                return new VariantModelLoader(multiFactory.build(Uri.class, AssetFileDescriptor.class), 3);
            }
            case 4: {
                return new VariantModelLoader(multiFactory.build(Uri.class, ParcelFileDescriptor.class), 3);
            }
            case 5: {
                return new VariantModelLoader(multiFactory.build(Uri.class, InputStream.class), 3);
            }
            default: {
                return new UrlLoader(multiFactory.build(WebUrl.class, InputStream.class));
            }
        }
    }
}
