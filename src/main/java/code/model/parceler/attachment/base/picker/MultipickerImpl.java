/*
 * Implements the picker with the multipicker library. init builds one file, one gallery and one
 * camera picker on the given activity and registers a callback object on each. A pick call
 * launches the matching picker; the host activity must then pass its results to onActivityResult,
 * which hands successful data to the picker whose request code matches. The library then calls
 * back into Holder, which turns the chosen files into PickedFile entries for the result listener
 * or passes the error text on. Every picker is created in init, so pick methods called before it
 * hit null fields.
 */
package code.model.parceler.attachment.base.picker;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.ArrayList;
import java.util.List;

public class MultipickerImpl implements CommonFilePicker {

    private FilePicker filePicker;
    private ImagePicker imagePicker;
    private CameraImagePicker cameraPicker;
    private CommonFilePicker.ResultListener resultListener;
    private CommonFilePicker.ErrorListener errorListener;

    @Override
    public void init(Activity activity, CommonFilePicker.ResultListener resultListener, CommonFilePicker.ErrorListener errorListener) {
        filePicker = new FilePicker(activity);
        imagePicker = new ImagePicker(activity);
        cameraPicker = new CameraImagePicker(activity);
        this.resultListener = resultListener;
        this.errorListener = errorListener;

        // Each picker gets its own Holder, but all of them report to the same two listeners kept
        // on this object.
        filePicker.setFilePickerCallback(new Holder());
        imagePicker.setImagePickerCallback(new Holder());
        cameraPicker.setImagePickerCallback(new Holder());
    }

    @Override
    public void pickPhoto() {
        imagePicker.pickImage();
    }

    @Override
    public void pickFile() {
        filePicker.pickFile();
    }

    @Override
    public void makePhoto() {
        cameraPicker.pickImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without calling either listener.
        if(resultCode == Activity.RESULT_OK) {
            // request code of the image picker
            if (requestCode == 3111) {
                imagePicker.submit(data);
            }
            // request code of the camera picker
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                cameraPicker.submit(data);
            }
            // request code of the file picker
            if (requestCode == 7555) {
                filePicker.submit(data);
            }
        }
    }

    private class Holder implements ImagePickerCallback, FilePickerCallback {

        /**
         * Keeps each file's original path and marks it IMAGE only when the library returned a
         * ChosenImage, so images and plain files share one result type.
         */
        private List<PickedFile> createResult(List<? extends ChosenFile> files) {
            List<PickedFile> result = new ArrayList<>();
            for (ChosenFile file : files) {
                result.add(new SimplePickerFile(file.getOriginalPath(), file instanceof ChosenImage ? PickedFile.Type.IMAGE : PickedFile.Type.FILE));
            }
            return result;
        }

        @Override
        public void onFilesChosen(List<ChosenFile> files) {
            resultListener.onPickResult(createResult(files));
        }

        @Override
        public void onImagesChosen(List<ChosenImage> images) {
            resultListener.onPickResult(createResult(images));
        }

        /**
         * Serves as the error callback for all three pickers.
         */
        @Override
        public void onError(String s) {
            errorListener.onPickError(s);
        }
    }
}
