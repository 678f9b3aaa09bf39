package code.utils.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import code.GuestsVkApp;
import code.di.module.GlideApp;
import code.presentation.support.RoundedBitmapWrapper;
import code.utils.Tools;
import code.view.BlurTransformationKt;
import okhttp3.ResponseBody;

/**
 * Image helpers: Glide loads, the camera photo file and its URI, URI to path, saving a download.
 * Load failures (e.g. a destroyed activity) are logged, not thrown.
 */
public class ToolsImage {

    private static final String TAG = ToolsImage.class.getSimpleName();

    /**
     * Loads the model as a bitmap into the target.
     */
    public static void loadImage(Context context, Object model, Target<Bitmap> target, RequestOptions options) {
        try {
            GlideApp.with(context).asBitmap().load(model).apply(options).into(target);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! loadImage()", t);
        }
    }

    /**
     * Loads the model into the view; listener, transition and thumbnail may be null.
     */
    public static void loadImage(Context context, Object model, ImageView view, RequestListener<Drawable> listener,
                                 RequestOptions options, DrawableTransitionOptions transition, RequestBuilder<Drawable> thumbnail) {
        try {
            RequestBuilder<Drawable> request = GlideApp.with(context).load(model).apply(options).listener(listener).thumbnail(thumbnail);
            if (transition != null) {
                request = request.transition(transition);
            }
            request.into(view);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! loadImage()", t);
        }
    }

    /**
     * Loads the model as a drawable into the target; listener and transition may be null.
     */
    public static void loadImage(Context context, Object model, Target<Drawable> target, RequestListener<Drawable> listener,
                                 DrawableTransitionOptions transition, RequestOptions options) {
        try {
            RequestBuilder<Drawable> request = GlideApp.with(context).load(model).apply(options).listener(listener);
            if (transition != null) {
                request = request.transition(transition);
            }
            request.into(target);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! loadImage()", t);
        }
    }

    /**
     * Loads the model into the view centre-cropped, with rounded corners when radius (px) is above 0, the placeholder
     * while loading and on error, and blurred when it is adult content the user may not see.
     */
    public static void loadRoundedImage(Context context, Object model, ImageView view, float radius, Drawable placeholder, boolean isAdult) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder);
        if (ToolsVk.isAccessDeniedToAdultContent(isAdult)) {
            options = options.transform(new MultiTransformation<Bitmap>(new CenterCrop(), getBlurTransformation(context)));
        }
        if (radius > 0) {
            loadImage(context, model, new RoundedBitmapWrapper(view, radius), options);
        } else {
            loadImage(context, model, view, null, options, null, null);
        }
    }

    public static void loadCircleAvatar(Context context, ImageView view, String url) {
        try {
            GlideApp.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! loadCircleAvatar()", t);
        }
    }

    public static Transformation<Bitmap> getBlurTransformation(Context context) {
        return new BlurTransformationKt(context);
    }

    /**
     * A new empty file for a camera photo in the app's pictures folder, or null when it cannot be made.
     */
    public static File getPhotoFile() {
        try {
            Context context = GuestsVkApp.getContext();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir.mkdirs();
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! getPhotoFile()", t);
            return null;
        }
    }

    /**
     * The FileProvider URI of the file, or null.
     */
    public static Uri getPhotoFileUri(Context context, File file) {
        return file == null ? null : Tools.getUriFromFile(context, file);
    }

    /**
     * The file path of a file or media URI, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return index < 0 ? null : cursor.getString(index);
                }
            } catch (Throwable t) {
                Tools.logCrash(TAG, "ERROR!!! getPath()", t);
            }
        }
        return null;
    }

    /**
     * Saves the body into the file; true when all of it was written.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        if (body == null || file == null) {
            return false;
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! writeResponseBodyToDisk()", t);
            return false;
        }
    }
}
