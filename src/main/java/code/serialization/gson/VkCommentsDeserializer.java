/*
 * Parses a comments response with a private Gson that can read attachments. It then links each
 * comment, and each of its replies, to the author found among the response's profiles or groups,
 * and turns all their dates from seconds into milliseconds. getVkEntity does the author lookup for
 * replies, while top-level comments are resolved inline by the same rule. An empty JSON array
 * yields an empty VkComments; on any failure the problem is logged and whatever result exists at
 * that point is returned.
 */
package code.serialization.gson;

import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

public class VkCommentsDeserializer implements JsonDeserializer<VkComments> {
    public static final String TAG = "VkCommentsDeserializer";

    /**
     * Has VkAttachmentDeserializer registered so attachments become their concrete subclasses.
     * Since the outer Gson is not used, only this one adapter applies inside comments.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(VkAttachment.class, new VkAttachmentDeserializer())
            .create();

    /**
     * A positive id with a non-null profile list is searched only among profiles. Every other
     * case, including a positive id when profiles is null, scans the groups. Returns the first
     * match by id, or null when nothing matches or the list searched is null.
     */
    private VkEntity getVkEntity(int fromId, List<VkSimpleUser> profiles, List<VkGroup> groups) {
        if (fromId > 0 && profiles != null) {
            for (int i = 0; i < profiles.size(); i++) {
                VkSimpleUser profile = profiles.get(i);
                if (fromId == profile.getId()) {
                    return profile;
                }
            }
        } else if (groups != null) {
            for (int j = 0; j < groups.size(); j++) {
                VkGroup group = groups.get(j);
                if (fromId == group.getId()) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    public VkComments deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Stays null if parsing throws before assignment, so callers can get null back.
        VkComments result = null;
        try {
            if (json instanceof JsonArray) {//an empty array means no comments
                if (((JsonArray) json).size() == 0)
                    return new VkComments();
            }
            // Uses the private Gson rather than context, so this deserializer is not re-entered
            // for the same type. A non-empty JSON array fails here and ends in the catch.
            result = gson.fromJson(json, typeOfT);
            List<VkComment> comments = result.getComments();
            if (comments != null) {
                for (int j = 0; j < comments.size(); j++) {
                    VkComments replyComments = comments.get(j).getReplyComments();
                    // Mirrors getVkEntity but keeps scanning after a match, so if ids repeat, the
                    // last matching profile or group wins.
                    if (comments.get(j).getFromId() > 0 && result.getProfiles() != null) {
                        for (int i = 0; i < result.getProfiles().size(); i++) {
                            VkSimpleUser profile = result.getProfiles().get(i);
                            if (comments.get(j).getFromId() == profile.getId()) {
                                comments.get(j).setVkEntity(profile);
                            }
                        }
                        //resolve authors of the replies
                        if (replyComments != null && replyComments.getComments() != null) {
                            for (VkComment comment : replyComments.getComments()) {
                                comment.setVkEntity(getVkEntity(comment.getFromId(), result.getProfiles(), result.getGroups()));
                            }
                        }
                    } else if (result.getGroups() != null) {
                        for (int i = 0; i < result.getGroups().size(); i++) {
                            VkGroup group = result.getGroups().get(i);
                            if (comments.get(j).getFromId() == group.getId()) {
                                comments.get(j).setVkEntity(group);
                            }
                        }
                        //resolve authors of the replies
                        if (replyComments != null && replyComments.getComments() != null) {
                            for (VkComment comment : replyComments.getComments()) {
                                comment.setVkEntity(getVkEntity(comment.getFromId(), result.getProfiles(), result.getGroups()));
                            }
                        }
                    }
                    // Runs for every top-level comment, whatever the author lookup found: seconds
                    // times 1000, e.g. 1500000000 becomes 1500000000000. Reply dates are
                    // converted the same way, and running this twice on one object would multiply again.
                    comments.get(j).setDate(comments.get(j).getDate() * 1000L);//keep date in java time
                    if (replyComments != null && replyComments.getComments() != null) {
                        for (VkComment comment : replyComments.getComments()) {
                            comment.setDate(comment.getDate() * 1000L);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // An exception part-way through the loop leaves result set, so the partly linked
            // object is returned rather than null.
            String err = ToolsString.getToString(json);
            Tools.logE(TAG, "ERROR!!! deserialize(" + json + ")", th);
            // The crash report is limited to the first 200 characters of the JSON text, while the
            // local log gets the full element.
            Tools.logCrash(TAG, "ERROR!!! deserialize(Error parse vkComments:" + ((err.length() > 200) ? err.substring(0, 200) : err) + ")", th);
        }
        return result;
    }
}
