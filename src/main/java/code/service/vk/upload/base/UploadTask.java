/*
 * Uploads one local attachment in two steps on an AsyncTask worker. First, a VK API request from
 * getPrepareRequest yields an upload server address. Then the subclass's uploadFile sends the file
 * there and returns the remote model. Failures are not thrown; they are stored in vkException, and
 * the task returns null. Back on the main thread, onPostExecute reads that field and calls the
 * listener's failure or result method, while onProgressUpdate forwards the progress values that
 * subclasses publish.
 */
package code.service.vk.upload.base;

import android.os.AsyncTask;

import code.GuestsVkApp;
import code.model.parceler.attachment.base.VkLocalAttachment;
import code.serialization.mapper.JsonMapper;
import code.service.vk.base.VkException;
import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.response.base.VkResponseContainer;
import code.service.vk.upload.response.VkUploadServer;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public abstract class UploadTask<Param extends VkLocalAttachment, Response> extends AsyncTask<Param, Integer, Response> {
    private JsonMapper mapper;
    private UploadApi uploadApi;
    private LocalAttachmentUploader.Listener<Response> listener;
    /**
     * This field is written on the worker thread in doInBackground and read on the main thread in
     * onPostExecute; volatile makes the write visible across the two threads.
     */
    private volatile VkException vkException;

    protected VkUploadServer createServer(VKResponse response) throws Exception{
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the mapper
        // reads the nested item as a VkUploadServer.
        TypeToken<VkMapperItemResponse<VkUploadServer>> type = new TypeToken<VkMapperItemResponse<VkUploadServer>>() {};
        return mapper.deserialize(response.responseString, type).getResponse();
    }

    public LocalAttachmentUploader.Listener<Response> getListener() {
        return listener;
    }

    public UploadApi getUploadApi() {
        return uploadApi;
    }

    @Override
    protected void onPostExecute(Response remote) {
        // Both branches call the listener without a null check, so it must be set. With no
        // exception, the result is passed on even when it is null.
        if(vkException != null){
            listener.onUploadFailure(vkException);
        }else {
            listener.onUploadResult(remote);
        }
    }

    @Override
    protected Response doInBackground(Param[] locals) {
        final VkResponseContainer container = new VkResponseContainer();
        // The prepare request runs synchronously on this worker thread, and its outcome is read
        // from the container once the call returns.
        getPrepareRequest().executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                container.setVkResponse(response);
            }

            @Override
            public void onError(VKError error) {
                container.setError(error);
            }
        });

        if (container.getError() != null) {
            VKError vkError = container.getError();
            // The VK error code is kept, and returning null skips the upload step.
            vkException = new VkException(vkError.errorMessage, vkError.errorCode);
            return null;
        }


        try {
            String uploadedUrl = createServer(container.getVkResponse()).getUploadUrl();
            // Only the first local is uploaded, and any further arguments given to execute are
            // ignored. Called with none, locals[0] throws inside the try and is reported as
            // VkException with code 0.
            Response remote = uploadFile(uploadedUrl, locals[0]);
            return remote;

        }catch (Exception e){
            // A failure while reading the server reply or uploading is reported with code 0 unless
            // it already is a VkException, and the task returns null.
            vkException = e instanceof VkException ? (VkException) e : new VkException(e.getMessage(), 0);
        }




        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Only the first value of each publishProgress call reaches the listener.
        listener.onUploadProgress(progress[0]);
    }

    public UploadTask(UploadApi uploadApi, LocalAttachmentUploader.Listener<Response> listener) {
        // The mapper comes from the app component at construction, so the task must be created
        // after that component is ready.
        mapper = GuestsVkApp.getAppComponent().mapper();
        this.uploadApi = uploadApi;
        this.listener = listener;
    }

    abstract protected VKRequest getPrepareRequest();
    abstract protected Response uploadFile(String url, Param local) throws Exception;
}
