package code.model.parceler.attachment.base.picker;

import a4.b_2;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.ArrayList;
import java.util.List;

public class MultipickerImpl implements CommonFilePicker {

    private a4.a_2 filePicker;
    private b_2 imagePicker;
    private CommonFilePicker.ResultListener resultListener;
    private CommonFilePicker.ErrorListener errorListener;

    @Override
    public void init(Activity activity, CommonFilePicker.ResultListener resultListener, CommonFilePicker.ErrorListener errorListener) {
        filePicker = new a4.a_2(activity);
        imagePicker = new b_2(activity);
        this.resultListener = resultListener;
        this.errorListener = errorListener;

        filePicker.n(new Holder());
        imagePicker.o(new Holder());
    }

    @Override
    public void pickPhoto() {
        imagePicker.r();
    }

    @Override
    public void pickFile() {
        filePicker.l();
    }

    @Override
    public void makePhoto() {
        imagePicker.r();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without calling either listener.
        if(resultCode == Activity.RESULT_OK) {
            // request code of the image picker
            if (requestCode == 3111) {
                imagePicker.p(data);
            }
            // request code of the file picker
            if (requestCode == 7555) {
                filePicker.o(data);
            }
        }
    }

    private class Holder implements b4.b_2, b4.a_2 {

        /**
         * Keeps the input order. Entries that are ChosenImage become IMAGE and all others FILE. An
         * empty input gives an empty list.
         */
        private List<PickedFile> createResult(List<? extends ChosenFile> files) {
            List<PickedFile> result = new ArrayList<>();
            for (ChosenFile file : files) {
                result.add(new SimplePickerFile(file.w(), file instanceof ChosenImage ? PickedFile.Type.IMAGE : PickedFile.Type.FILE));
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

        @Override
        public void onError(String s) {
            errorListener.onPickError(s);
        }
    }
}
