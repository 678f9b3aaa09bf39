/*
 * Holds the dialog to delete and its total message count, and derives how that dialog is
 * addressed.
 */
package code.service.vk.request;

import code.model.parceler.entity.remote.VkDialog;

import java.io.Serializable;

@org.parceler.Parcel public class DeleteChatRequest implements Serializable{

    protected VkDialog     dialogStruct;
    protected int          countAllMessages = 0;

    public DeleteChatRequest(){}
    public DeleteChatRequest(VkDialog dialogStruct, int countAllMessages){
        this.dialogStruct     = dialogStruct;
        this.countAllMessages = countAllMessages;
    }

    /**
     * Exactly one of getUserId and getPeerId carries the id. For a chat this returns an empty
     * string, while getPeerId returns the id. Both require dialogStruct to be set.
     */
    public String getUserId(){
        return !dialogStruct.isChat() ? String.valueOf(dialogStruct.getCorrectId()) : "";
    }

    public long getPeerId(){
        return dialogStruct.isChat() ? dialogStruct.getCorrectId() : 0;
    }

    public int  getMessagesCount(){
        return countAllMessages;
    }

    public VkDialog  getDialogStruct(){
        return dialogStruct;
    }


}
