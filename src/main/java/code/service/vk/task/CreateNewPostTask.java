/*
 * Publishes a wall post with up to two VK calls. First, any poll attachment that has no remote
 * model is created with polls.create. Then wall.post is sent with the text, the comma-joined
 * attachment ids and an optional publish time. The nested CreatePollTask runs synchronously inside
 * execute, so its result is attached before the post request is built. createRequest only reads
 * remote models, so every other attachment must already have one.
 */
package code.service.vk.task;

import code.model.parceler.attachment.base.VkLocalAttachment;
import code.model.parceler.attachment.local.VkPollLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkDoc;
import code.model.parceler.entity.remoteKtx.VkLink;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPoll;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.service.vk.WaitingByPriority;
import code.service.vk.base.VkException;
import code.service.vk.request.NewPostRequest;
import code.service.vk.requestKtx.NewPollRequest;
import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.task.base.VkTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the draft on the user's own wall: its text, the uploaded attachments, and the publish
 * date when one is set. The reply {post_id} is returned as a VkPost.
 */
public class CreateNewPostTask extends VkTask<NewPostRequest, VkPost> {

    public CreateNewPostTask(WaitingByPriority priority) {
        super(priority);
    }

    /**
     * A poll is created first (polls.create) and attached to the post as its remote model.
     */
    @Override
    public VkPost execute(NewPostRequest request) throws VkException {
        // Polls must be created before super.execute, because createRequest drops any attachment
        // without a remote model. A poll that already has one, e.g. from an earlier attempt, is
        // not created again.
        for (VkLocalAttachment attachment : request.getAttachments()) {
            if (attachment instanceof VkPollLocalAttachment && attachment.getRemoteModel() == null) {
                // An exception from the poll call leaves execute before wall.post is sent.
                attachment.setRemote(new CreatePollTask().execute(((VkPollLocalAttachment) attachment).getLocalModel()));
            }
        }
        return super.execute(request);
    }

    @Override
    protected VKRequest createRequest(NewPostRequest request) {
        // Attachments not uploaded yet (no remote model) are left out.
        StringBuilder attachments = new StringBuilder();
        for (VkLocalAttachment attachment : request.getAttachments()) {
            Object remote = attachment.getRemoteModel();
            // Each remote type gives its own token: a photo its prefixed full id, a doc its full
            // id, a link its URL, and a poll "poll" + owner + "_" + id, e.g. owner 5 and id 12
            // give "poll5_12". Any other type gives null and is skipped.
            String id = remote instanceof VkPhoto ? ((VkPhoto) remote).getFullIdWithPrefix()
                    : remote instanceof VkDoc ? ((VkDoc) remote).getFullId()
                    : remote instanceof VkLink ? ((VkLink) remote).getUrl()
                    : remote instanceof VkPoll ? "poll" + ((VkPoll) remote).getOwnerId() + "_" + ((VkPoll) remote).getId() : null;
            if (id != null) {
                // A comma goes only between tokens, so two attachments give "a,b" and no
                // attachments give an empty string.
                attachments.append(attachments.length() > 0 ? "," : "").append(id);
            }
        }
        // A null text is sent as an empty string.
        VKParameters parameters = VKParameters.from(
                "message", request.getText() != null ? request.getText() : "",
                "attachments", attachments.toString(),
                "v", "5.131");
        // publish_date is in seconds, so the calendar's milliseconds are divided by 1000, e.g.
        // 90000 ms gives 90.
        if (request.getCalendar() != null) {
            parameters.put("publish_date", request.getCalendar().getTimeInMillis() / 1000);
        }
        return new RawVkRequest("wall.post", parameters);
    }

    @Override
    protected VkPost createResult(VKResponse response) throws Exception {
        // The anonymous TypeToken subclass keeps VkPost as the generic argument at runtime, so the
        // mapper can build the nested object.
        return mapper().deserialize(response.responseString, new TypeToken<VkMapperItemResponse<VkPost>>() {
        }).getResponse();
    }

    /** polls.create: the question, anonymous or not, and the answers as a JSON array. */
    private static class CreatePollTask extends VkTask<NewPollRequest, VkPoll> {

        @Override
        protected VKRequest createRequest(NewPollRequest request) {
            List<String> answers = new ArrayList<>();
            for (NewPollRequest.PollItem item : request.getOptions()) {
                answers.add(item.getOption());
            }
            // add_answers must be a JSON array string, so the option texts are serialized with
            // Gson, e.g. options Yes and No give ["Yes","No"]. is_anonymous is sent as 1 or 0.
            return new RawVkRequest("polls.create", VKParameters.from(
                    "question", request.getTitle(),
                    "is_anonymous", request.getAnonymous() ? 1 : 0,
                    "add_answers", new Gson().toJson(answers),
                    "v", "5.131"));
        }

        @Override
        protected VkPoll createResult(VKResponse response) throws Exception {
            return mapper().deserialize(response.responseString, new TypeToken<VkMapperItemResponse<VkPoll>>() {
            }).getResponse();
        }
    }
}
