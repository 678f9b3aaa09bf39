package code.activity;

import code.model.parceler.attachment.base.picker.CommonFilePicker;
import code.presentation.presenter.NewPostPresenter;

/**
 * Fills the presenter and file picker fields of an already created activity. The fields are
 * assigned directly, so they must not be private in the activity.
 */
public final class NewPostActivity_MembersInjector {

   public static void injectPresenter(NewPostActivity instance, NewPostPresenter presenter) {
      instance.presenter = presenter;
   }

   public static void injectFilePicker(NewPostActivity instance, CommonFilePicker filePicker) {
      instance.filePicker = filePicker;
   }
}
