package code.service.vk.upload.base;

import code.GuestsVkApp;
import code.model.parceler.attachment.base.VkLocalAttachment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Uploads one local attachment through an UploadTask created by the subclass and reports back
 * through the listener.
 */
public abstract class BaseAttachmentUploader<Local extends VkLocalAttachment, Remote> implements LocalAttachmentUploader<Local, Remote> {
    private UploadApi uploadApi ;
    private Class<Local> localModelClass;
    private Class<Remote> remoteModelClass;
    private LocalAttachmentUploader.Listener<Remote> listener;



    public BaseAttachmentUploader() {
        uploadApi  = GuestsVkApp.getAppComponent().uploadApi();
        // Resolve the concrete local/remote model types from the subclass declaration
        Type   genericSuperclass = getClass().getGenericSuperclass();
        // The concrete subclass must extend this class directly. Real classes as type arguments,
        // as in PhotoUploader, are kept. Type variables, as in SimpleAttachmentUploader, leave
        // the fields null.
        Type[] actualTypeArguments = ((ParameterizedType)  genericSuperclass).getActualTypeArguments();

        this.localModelClass = actualTypeArguments[0] instanceof Class ? (Class) actualTypeArguments[0] : null;
        this.remoteModelClass = actualTypeArguments[1] instanceof Class ? (Class) actualTypeArguments[1] : null;

    }

    public LocalAttachmentUploader.Listener<Remote> getListener() {
        return listener;
    }

    public UploadApi getUploadApi() {
        return uploadApi;
    }

    @Override
    public void upload(final Local local, LocalAttachmentUploader.Listener<Remote> listener) {
       // The listener is stored first because createUploadTask reads it through getListener(). A
       // fresh task is needed per call since an AsyncTask runs only once.
       this.listener = listener;
       createUploadTask().execute(local);
    }

    abstract protected UploadTask<Local, Remote> createUploadTask();
}
