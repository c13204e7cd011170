// Stand-in for the media picker library, which no registry here serves: one chosen photo or video,
// with the copy cropped from it when a crop was asked.
package vn.tungdx.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;

public class MediaItem implements Serializable {

    private final String uriOrigin;
    private final String uriCropped;

    public MediaItem(Uri uriOrigin, Uri uriCropped) {
        this.uriOrigin = uriOrigin.toString();
        this.uriCropped = uriCropped == null ? null : uriCropped.toString();
    }

    public Uri getUriOrigin() {
        return Uri.parse(uriOrigin);
    }

    public Uri getUriCropped() {
        return uriCropped == null ? null : Uri.parse(uriCropped);
    }

    public String getPathOrigin(Context context) {
        return pathOf(context, getUriOrigin());
    }

    public String getPathCropped(Context context) {
        return uriCropped == null ? null : pathOf(context, getUriCropped());
    }

    /**
     * A file URI's path, or the file a content URI stands for where its provider tells it.
     */
    private static String pathOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider has no file path for this item.
        }
        return null;
    }
}
