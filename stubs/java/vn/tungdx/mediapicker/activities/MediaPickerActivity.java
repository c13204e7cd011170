// Stand-in for the media picker library, which no registry here serves: it asks the system for
// what its options say (a photo or video capture, or a pick from the gallery), crops a copy to the
// asked aspect when a crop is asked, and returns the chosen items to the screen that opened it.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

    private static final String EXTRA_OPTIONS = "media_options";
    private static final String EXTRA_ITEMS = "media_items";
    private static final String KEY_CAPTURE_FILE = "capture_file";
    private static final int REQUEST_SYSTEM = 1;

    private MediaOptions options;
    private File captureFile;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static List<MediaItem> getMediaItemSelected(Intent data) {
        return data == null ? null : (List<MediaItem>) data.getSerializableExtra(EXTRA_ITEMS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_CAPTURE_FILE);
            captureFile = path == null ? null : new File(path);
            return;
        }
        Intent request;
        if (options.takeVideo) {
            // The camera app keeps a captured video in the media store and answers with its URI.
            request = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else if (options.takePhoto) {
            // A photo is written to a file of this app's, which the camera gets through the
            // FileProvider; the item then names the file.
            request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureFile = newMediaFile(".jpg");
            request.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile));
            request.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // For a gallery pick this stub uses the system document picker, where the library
            // shows its own grid of the device's photos and videos to choose from.
            request = new Intent(Intent.ACTION_GET_CONTENT);
            request.addCategory(Intent.CATEGORY_OPENABLE);
            if (options.photo && options.video) {
                request.setType("*/*");
                request.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                request.setType(options.video ? "video/*" : "image/*");
            }
            request.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.multiple);
        }
        startActivityForResult(request, REQUEST_SYSTEM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(KEY_CAPTURE_FILE, captureFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> chosen = new ArrayList<>();
        if (captureFile != null) {
            chosen.add(Uri.fromFile(captureFile));
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                chosen.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            chosen.add(data.getData());
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        try {
            for (Uri uri : chosen) {
                items.add(new MediaItem(uri, options.cropped ? crop(uri) : null));
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_ITEMS, items);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Writes a copy of the image cut to the asked aspect around its centre, and gives its URI.
     */
    private Uri crop(Uri uri) throws Exception {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + uri);
        }
        // The crop here is cut from the centre with no screen to frame it, and fixAspectRatio is
        // never read; the library instead shows a crop screen where the user moves and sizes the
        // frame.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width * options.aspectY > height * options.aspectX) {
            width = height * options.aspectX / options.aspectY;
        } else {
            height = width * options.aspectY / options.aspectX;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        File file = newMediaFile("_cropped.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private File newMediaFile(String suffix) {
        File dir = new File(getFilesDir(), "media");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + suffix);
    }
}
