package code.model.parceler.entity.remote;

import i3.JsonName;

public enum  VkPostType {

    @JsonName("post")       POST,
    @JsonName("copy")       COPY,
    @JsonName("reply")      REPLY,
    @JsonName("postpone")   POSTPONE,
    @JsonName("suggest")    SUGGEST,
    @JsonName("video")      VIDEO,
    @JsonName("photo")      PHOTO,
}
