/*
 * Opens the request's uri through the stored context's content resolver. The caller owns the
 * returned stream and must close it.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * A request handler that reads through the app's content resolver.
 */
abstract class ContextRequestHandler extends RequestHandler {
    final Context context;

    ContextRequestHandler(Context context) {
        this.context = context;
    }

    final InputStream openInputStream(ImageRequest request) throws IOException {
        return context.getContentResolver().openInputStream(request.uri);
    }
}
