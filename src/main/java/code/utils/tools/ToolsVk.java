/*
 * Static helpers for VK user data and sharing. Three avatar pickers walk the photo fields of a
 * VKApiUserFull in different orders, skip empty values and fixed stock camera links, and fall back
 * to a fixed link. getDialogContent picks a leading message by type and appends a link sentence
 * from getDialogContentUrl (which calls getDynamicText) or, for type 5, from
 * getDialogRecognitionContentUrl; on error each step falls back to one default formatted string.
 * publishInVkTask writes a bitmap to a PNG file on a background thread, then either starts the
 * wall photo upload service with that path or calls the callback.
 */
package code.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import code.R;
import code.service.vk.VkPostService;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ToDoInterface;

import com.vk.sdk.api.model.VKApiUserFull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ToolsVk {

    private static final String TAG = "ToolsVk";

    /**
     * Returns the first usable link, trying photo_max, photo_200, photo_100 and photo_50, then the
     * three original-size fields; a field is usable when it is non-empty and not one of the stock
     * links compared against it. Every field must be non-null, since isEmpty is called on it.
     * Example: photo_max equal to its stock link and photo_200 holding a real link returns
     * photo_200; if all checks fail, the fixed fallback link is returned.
     */
    public static String getAvatar (VKApiUserFull user){

        String url;

        if (!user.photo_max.isEmpty()
                && !user.photo_max.equals("http://vk.com/images/camera_b.gif")) {
            url = user.photo_max;
        } else if (!user.photo_200.isEmpty()
                && !user.photo_200.equals("https://vk.com/images/camera_200.png")
                && !user.photo_200.equals("http://vk.com/images/camera_a.gif")) {
            url = user.photo_200;
        } else if (!user.photo_100.isEmpty()
                && !user.photo_100.equals("http://vk.com/images/camera_b.gif")) {
            url = user.photo_100;
        } else if (!user.photo_50.isEmpty()
                && !user.photo_50.equals("http://vk.com/images/camera_c.gif")) {
            url = user.photo_50;
        } else if (!user.photo_400_orig.isEmpty()
                && !user.photo_400_orig.equals("https://vk.com/images/camera_400.png")) {
            url = user.photo_400_orig;
        } else if (!user.photo_200_orig.isEmpty()
                && !user.photo_200_orig.equals("http://vk.com/images/camera_a.gif")) {
            url = user.photo_200_orig;
        } else if (!user.photo_max_orig.isEmpty()
                && !user.photo_max_orig.equals("http://vk.com/images/camera_a.gif")) {
            url = user.photo_max_orig;
        } else {
            url = "https://vk.com/images/camera_200.png";
        }

        return url;
    }


    /**
     * Uses the same checks as getAvatar but tries the original-size fields first (photo_max_orig,
     * photo_400_orig, photo_200_orig), so a full-size image wins whenever one is set; its fallback
     * link differs from getAvatar's.
     */
    public static String getAvatarBig (VKApiUserFull user) {

        String url;

        if (!user.photo_max_orig.isEmpty()
                && !user.photo_max_orig.equals("http://vk.com/images/camera_a.gif")) {
            url = user.photo_max_orig;
        } else if (!user.photo_400_orig.isEmpty()
                && !user.photo_400_orig.equals("https://vk.com/images/camera_400.png")) {
            url = user.photo_400_orig;
        } else if (!user.photo_200_orig.isEmpty()
                && !user.photo_200_orig.equals("http://vk.com/images/camera_a.gif")) {
            url = user.photo_200_orig;
        } else if (!user.photo_200.isEmpty()
                && !user.photo_200.equals("https://vk.com/images/camera_200.png")) {
            url = user.photo_200;
        } else if (!user.photo_max.isEmpty()
                && !user.photo_max.equals("http://vk.com/images/camera_b.gif")) {
            url = user.photo_max;
        } else if (!user.photo_100.isEmpty()
                && !user.photo_100.equals("http://vk.com/images/camera_b.gif")) {
            url = user.photo_100;
        } else if (!user.photo_50.isEmpty()
                && !user.photo_50.equals("http://vk.com/images/camera_c.gif")) {
            url = user.photo_50;
        } else {
            url = "http://vk.com/images/camera_a.gif";
        }

        return url;
    }


    /**
     * Only photo_100 and then photo_50 are considered; if both are empty or stock, it returns the
     * same fallback as getAvatar.
     */
    public static String getAvatarFriend (VKApiUserFull user){

        String url;

        if (!user.photo_100.isEmpty()
                && !user.photo_100.equals("http://vk.com/images/camera_b.gif")) {
            url = user.photo_100;
        } else if (!user.photo_50.isEmpty()
                && !user.photo_50.equals("http://vk.com/images/camera_c.gif")) {
            url = user.photo_50;
        } else {
            url = "https://vk.com/images/camera_200.png";
        }

        return url;
    }


    /**
     * Type 0 to 6 selects the leading resource string. For type 5, sex 1 picks the first
     * confession text and any other value the second; dateFormat is used only by type 1. Any other
     * type returns the empty string. isNeedHtml tells the link helpers to use font markup or plain
     * text.
     */
    public static String getDialogContent (Context context, int type, int sex, String dateFormat,
                                              boolean isNeedHtml){

        String appUrl = context.getString(R.string.app_android_url);
        String appVkUrl = "vk.com/appYOUR_VK_APP_ID";
        String content = "";

        switch (type) {
            case 0:
                // The link helpers catch their own errors, so this catch is reached when the
                // leading lookup or a helper's fallback lookup throws; the whole text then becomes
                // the default string with both links.
                try {
                    content = context.getString(R.string.text_content_statistics_dialog)
                            + getDialogContentUrl(context, type, appVkUrl, appUrl, isNeedHtml);
                } catch (Throwable e) {
                    content = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
                    Tools.logCrash(TAG, "ERROR!!! getDialogContent()", e);
                }
                break;

            case 1:
                try {
                    content = context.getString(R.string.text_content_duration_vk_dialog, dateFormat)
                            + getDialogContentUrl(context, type, appVkUrl, appUrl, isNeedHtml);
                } catch (Throwable e) {
                    content = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
                    Tools.logCrash(TAG, "ERROR!!! getDialogContent()", e);
                }
                break;

            case 2:
                try {
                    content = context.getString(R.string.text_content_publish_fans_dialog)
                            + getDialogContentUrl(context, type, appVkUrl, appUrl, isNeedHtml);
                } catch (Throwable e) {
                    content = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
                    Tools.logCrash(TAG, "ERROR!!! getDialogContent()", e);
                }
                break;

            case 3:
                try {
                    content = context.getString(R.string.text_trap)
                            + getDialogContentUrl(context, type, appVkUrl, appUrl, isNeedHtml);
                } catch (Throwable e) {
                    content = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
                    Tools.logCrash(TAG, "ERROR!!! getDialogContent()", e);
                }
                break;

            case 4:
                try {
                    content = context.getString(R.string.text_message_vk_post_gift_liker)
                            + getDialogContentUrl(context, type, appVkUrl, appUrl, isNeedHtml);
                } catch (Throwable e) {
                    content = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
                    Tools.logCrash(TAG, "ERROR!!! getDialogContent()", e);
                }
                break;

            // Type 5 uses the recognition helper, which leaves out url_1 and the dynamic word, so
            // its sentence starts at url_2.
            case 5:
                try {
                    content  = ((sex == 1)
                            ? context.getString(R.string.text_content_sex_1_confession_vk_dialog)
                            : context.getString(R.string.text_content_sex_2_confession_vk_dialog))
                                + getDialogRecognitionContentUrl(context, appVkUrl, appUrl, isNeedHtml);
                } catch (Throwable e) {
                    content = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
                    Tools.logCrash(TAG, "ERROR!!! getDialogContent()", e);
                }
                break;

            // Uses the same leading text as type 2, but getDynamicText has no case for 6, so the
            // inserted word is empty and two spaces end up next to each other.
            case 6:
                try {
                    content = context.getString(R.string.text_content_publish_fans_dialog)
                            + getDialogContentUrl(context, type, appVkUrl, appUrl, isNeedHtml);
                } catch (Throwable e) {
                    content = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
                    Tools.logCrash(TAG, "ERROR!!! getDialogContent()", e);
                }
                break;
        }

        return content;
    }


    /**
     * Builds url_1, the dynamic word, url_2, the app link, url_3 and the VK link, separated by
     * spaces and starting with one, so it can be appended directly; with isNeedHtml both links are
     * wrapped in a font color tag.
     */
    private static String getDialogContentUrl (Context context, int type, String appVkUrl,
                                               String appUrl, boolean isNeedHtml){
        String url;

        try {
            url = (isNeedHtml)
                    ? " " + context.getString(R.string.text_content_publish_dialog_url_1)
                            + " " + getDynamicText(context, type) + " "
                            + context.getString(R.string.text_content_publish_dialog_url_2)
                            + " <font color='#4D85BE'>" + appUrl + "</font> "
                            + context.getString(R.string.text_content_publish_dialog_url_3)
                            + " <font color='#4D85BE'>" + appVkUrl + "</font>"

                    : " " + context.getString(R.string.text_content_publish_dialog_url_1)
                            + " " + getDynamicText(context, type) + " "
                            + context.getString(R.string.text_content_publish_dialog_url_2)
                            + " " + appUrl + " "
                            + context.getString(R.string.text_content_publish_dialog_url_3)
                            + " " + appVkUrl;
        } catch (Throwable e) {
            // On failure the whole sentence becomes the default template filled with appUrl and
            // appVkUrl, the same value getDialogContent falls back to.
            url = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
        }

        return url;
    }


    /**
     * Works like getDialogContentUrl but without url_1 and the dynamic word, and with a different
     * font color for the two links.
     */
    private static String getDialogRecognitionContentUrl (Context context, String appVkUrl,
                                               String appUrl, boolean isNeedHtml){
        String url;

        try {
            url = (isNeedHtml)
                     ? " " + context.getString(R.string.text_content_publish_dialog_url_2)
                            + " <font color='#FF0000'>" + appUrl + "</font> "
                            + context.getString(R.string.text_content_publish_dialog_url_3)
                            + " <font color='#FF0000'>" + appVkUrl + "</font>"

                    : " " + context.getString(R.string.text_content_publish_dialog_url_2)
                    + " " + appUrl + " " + context.getString(R.string.text_content_publish_dialog_url_3)
                    + " " + appVkUrl;
        } catch (Throwable e) {
            url = context.getString(R.string.text_content_publish_dialog_url_default, appUrl, appVkUrl);
        }

        return url;
    }


    /**
     * Maps types 0 to 4 to a word resource; types 5, 6 and any other value give the empty string,
     * which getDialogContentUrl still surrounds with spaces.
     */
    private static String getDynamicText (Context context, int type){

        String content = "";

        try {
            switch (type) {
                case 0:
                    content = context.getString(R.string.text_content_publish_dialog_url_statistics_type);
                    break;

                case 1:
                    content = context.getString(R.string.text_content_publish_dialog_url_duration_type);
                    break;

                case 2:
                    content = context.getString(R.string.text_content_publish_dialog_url_fans_type);
                    break;

                case 3:
                    content = context.getString(R.string.text_content_publish_dialog_url_trap_type);
                    break;

                case 4:
                    content = context.getString(R.string.text_content_publish_dialog_url_bonus_like_type);
                    break;
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getVkAppUrl()", e);
        }

        return content;
    }


    /**
     * Returns true only when the item is adult and the stored preference forbids adult content;
     * non-adult items are never denied. Example: isAdult true with the preference false returns
     * true.
     */
    public static boolean isAccessDeniedToAdultContent (boolean isAdult){
        return isAdult && !Preferences.getCanShowAdultContent();
    }


    /**
     * Unlike the avatar pickers, this accepts null: it returns true for null, empty, or an exact
     * match with one of the listed stock camera and deactivated links, so a link that differs only
     * by scheme counts as a real image.
     */
    public static boolean isEmptyOrDefaultImage (String link){
        return link == null
                || link.isEmpty()
                || link.equals("http://vk.com/images/camera_c.gif")
                || link.equals("http://vk.com/images/camera_b.gif")
                || link.equals("https://vk.com/images/camera_200.png")
                || link.equals("http://vk.com/images/camera_a.gif")
                || link.equals("https://vk.com/images/camera_400.png")
                || link.equals("http://vk.com/images/camera_b.gif")
                || link.equals("http://vk.com/images/camera_a.gif")
                || link.equals("https://vk.com/images/deactivated_50.png")
                || link.equals("https://vk.com/images/deactivated_100.png");
    }


    /**
     * The anonymous AsyncTask holds context and callback until it finishes, hence the lint
     * suppression. The bitmap goes to execute and is read back as params[0]; content and receiver
     * are only forwarded to the upload service.
     */
    @SuppressLint("StaticFieldLeak")
    public static void publishInVkTask (final Context context, final String content,
                                        final Bitmap bitmap, final int receiver,
                                        final ToDoInterface callback){

        new AsyncTask<Bitmap, Void, String>() {
            @Override
            protected String doInBackground(Bitmap... params) {

                String filePath;

                try {
                    // The file name is fixed, so each call overwrites the same file in app
                    // storage: createNewFile returns false when the file exists, and
                    // FileOutputStream truncates it.
                    File dir = context.getFilesDir();
                    File file = new File(dir, "test1.png");
                    file.createNewFile();

                    Bitmap bitmap = params[0];
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // PNG is lossless, so compress ignores the quality argument 0.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                    byte[] bitmapdata = bos.toByteArray();

                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bitmapdata);

                    fos.flush();
                    fos.close();

                    filePath = file.getPath();
                } catch (Throwable e){
                    // An empty path signals failure to onPostExecute; any exception ends here,
                    // including the one from a null bitmap.
                    filePath = "";
                    Tools.logE(TAG, "ERROR!!! btnPublishFansListener()", e);
                }

                return filePath;
            }

            @Override
            protected void onPostExecute(String filePath) {
                if (filePath == null || filePath.isEmpty()){
                    callback.todo();
                } else {
                    VkPostService.startServiceUploadWallPhoto(context, filePath, content, receiver);
                }
            }
        }.execute(bitmap);
    }
}
