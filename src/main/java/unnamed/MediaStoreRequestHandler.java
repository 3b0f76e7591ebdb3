package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

final class MediaStoreRequestHandler extends ContextRequestHandler {
    private static final String[] PROJECTION = { "orientation" };

    enum ThumbnailKind {
        /**
         * Caps are width then height. FULL has no cap (-1). It is chosen only when a target
         * dimension exceeds MINI's 512x384.
         */
        MICRO(3, 96, 96), MINI(1, 512, 384), FULL(2, -1, -1);

        final int kind;
        final int maxHeight;
        final int maxWidth;

        ThumbnailKind(int kind, int maxWidth, int maxHeight) {
            this.kind = kind;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }

    MediaStoreRequestHandler(Context context) {
        super(context);
    }

    @Override
    public final boolean canHandleRequest(ImageRequest request) {
        Uri uri = request.uri;
        // Only content URIs whose authority is exactly "media" are handled here.
        return "content".equals(uri.getScheme())
                && "media".equals(uri.getAuthority());
    }

    @Override
    public final RequestHandler.LoadResult load(ImageRequest request) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        // Orientation is read first so that both the thumbnail and the stream results carry it. A
        // failed lookup gives 0.
        int exifOrientation = getExifOrientation(contentResolver, request.uri);
        String type = contentResolver.getType(request.uri);
        boolean isVideo = type != null && type.startsWith("video/");
        ThumbnailKind thumbnailKind;
        if (request.hasSize()) {
            int targetWidth = request.targetWidth;
            int targetHeight = request.targetHeight;
            // For example, 96x96 picks MICRO. 100x80 exceeds MICRO's width, so it picks MINI.
            // 600x300 exceeds MINI's width, so it picks FULL.
            if (targetWidth <= ThumbnailKind.MICRO.maxWidth && targetHeight <= ThumbnailKind.MICRO.maxHeight) {
                thumbnailKind = ThumbnailKind.MICRO;
            } else if (targetWidth > ThumbnailKind.MINI.maxWidth || targetHeight > ThumbnailKind.MINI.maxHeight) {
                thumbnailKind = ThumbnailKind.FULL;
            } else {
                thumbnailKind = ThumbnailKind.MINI;
            }
            // Images that need FULL skip thumbnails and go straight to the stream. Videos always
            // try a thumbnail.
            if (isVideo || thumbnailKind != ThumbnailKind.FULL) {
                long parseId = ContentUris.parseId(request.uri);
                BitmapFactory.Options options = createBitmapOptions(request);
                options.inJustDecodeBounds = true;
                calculateInSampleSize(request.targetWidth, request.targetHeight, thumbnailKind.maxWidth, thumbnailKind.maxHeight, options, request);
                Bitmap thumbnail;
                if (isVideo) {
                    // Videos asking for FULL fall back to kind 1, the same value MINI uses.
                    thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, parseId, thumbnailKind == ThumbnailKind.FULL ? 1 : thumbnailKind.kind, options);
                } else {
                    thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, parseId, thumbnailKind.kind, options);
                }
                // A null thumbnail falls through to the full stream below.
                if (thumbnail != null) {
                    return new RequestHandler.LoadResult(thumbnail, null, ((ImageLoader.LoadedFrom) null).DISK, exifOrientation);
                }
            }
        }
        return new RequestHandler.LoadResult(null, openInputStream(request), ((ImageLoader.LoadedFrom) null).DISK, exifOrientation);
    }

    /**
     * Returns 0 when there is no cursor, no row, or a RuntimeException. The cursor is closed on
     * every path.
     */
    private static int getExifOrientation(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, PROJECTION, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            return cursor.getInt(0);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
