/*
 * Lists the post kinds. Each constant's SerializedName gives the lowercase JSON string that Gson
 * reads and writes for it.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

public enum  VkPostType {

    @SerializedName("post")       POST,
    @SerializedName("copy")       COPY,
    @SerializedName("reply")      REPLY,
    @SerializedName("postpone")   POSTPONE,
    @SerializedName("suggest")    SUGGEST,
    @SerializedName("video")      VIDEO,
    @SerializedName("photo")      PHOTO,
}
