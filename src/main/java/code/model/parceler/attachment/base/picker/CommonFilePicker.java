/*
 * Declares a picker for photos, files and camera shots. Call init with an activity and listeners
 * first, then start a pick, and forward the activity's results so that picks reach the listeners.
 */
package code.model.parceler.attachment.base.picker;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public interface CommonFilePicker {

    interface ResultListener {
        void onPickResult(List<PickedFile> files);
    }

    interface ErrorListener {
        void onPickError(String error);
    }

    void init(Activity activity, ResultListener resultListener, ErrorListener errorListener);

    void pickPhoto();

    void pickFile();

    void makePhoto();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
