package code.model.parceler.attachment.base;

import i3.c_2;

public enum VkAttachmentType {
    /**
     * The only constant without a c_2 string; every other constant has its lower-case string.
     */
    UNKNOWN,
    @c_2("video") VIDEO,
    @c_2("link") LINK,
    @c_2("market") MARKET,
    @c_2("photo") PHOTO,
    @c_2("gift") GIFT,
    @c_2("doc") DOC,
    @c_2("wall") WALL,
    @c_2("wall_reply") WALL_REPLY,
    @c_2("sticker") STICKER,
    @c_2("audio") AUDIO,
    @c_2("poll") POLL,
    @c_2("app") APP,
    @c_2("graffiti") GRAFFITI,
    @c_2("market_album") MARKET_ALBUM,
    @c_2("note") NOTE,
    @c_2("page") PAGE,
    @c_2("album") ALBUM,
    @c_2("posted_photo") POSTED_PHOTO,
    @c_2("photos_list") PHOTOS_LIST,
    @c_2("pretty_cards") PRETTY_CARDS,
    @c_2("event") EVENT
}
