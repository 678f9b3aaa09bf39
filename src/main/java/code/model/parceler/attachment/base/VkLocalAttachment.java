package code.model.parceler.attachment.base;

import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.view.model.base.BaseAdapterItem;

/**
 * Pairs a locally held attachment model with the remote model it becomes after upload, plus an
 * upload state that starts at AWAITING. The remote model and the state are both set from outside;
 * nothing here advances the state or ties it to a remote model being present.
 */
public abstract class VkLocalAttachment<Local, Remote> extends VkAttachment implements BaseAdapterItem {

    public enum UploadState {
        AWAITING, UPLOADING, COMPLETE
    }

    private Local model;
    private Remote remote;
    private UploadState uploadState = UploadState.AWAITING;

    public VkLocalAttachment(Local localModel, VkAttachmentType type) {
        super(type);
        this.model = localModel;
    }

    public Local getLocalModel() {
        return model;
    }

    public Remote getRemoteModel() {
        return remote;
    }

    public UploadState getUploadState() {
        return uploadState;
    }

    public void setRemote(Remote remote) {
        this.remote = remote;
    }

    public void setUploadState(UploadState uploadState) {
        this.uploadState = uploadState;
    }
}
