/*
 * Turns attachment JSON objects into typed attachment models and defines the base type they share.
 * parse reads the "type" key and hands the object to one private parser per type. Each parser
 * reads the child object of the same name with org.json's lenient opt getters, so a missing key
 * becomes 0 or "" instead of an error. Each parser catches its own failures, logs them through
 * Tools.logCrash and returns whatever it had built, which may be null. The base class also
 * supplies default type, preview and click behaviour, and writes only its type string into a
 * Parcel.
 */
package code.model.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import code.GuestsVkApp;
import code.R;
import code.model.attachments.impl.AudioAttach;
import code.model.attachments.impl.DocAttach;
import code.model.attachments.impl.GiftAttach;
import code.model.attachments.impl.LinkAttach;
import code.model.attachments.impl.MarketAttach;
import code.model.attachments.impl.PhotoAttach;
import code.model.attachments.impl.StickerAttach;
import code.model.attachments.impl.VideoAttach;
import code.model.attachments.impl.WallAttach;
import code.model.attachments.impl.WallReplyAttach;
import code.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Common parent of every attachment model. The behaviour here is the fallback for a plain
 * instance, whose getType is the empty string.
 */
public class BaseAttachment implements Parcelable {
    public static final String TAG = "BaseAttachment";
    public static final String DEFAULT_PREVIEW = "http://vk.com/images/x_noalbum.png";

    public BaseAttachment() {
    }

    /**
     * Returns the first non-empty URL among photo_1280, photo_807 and photo_604. Otherwise it
     * returns photo_130, which is "" when that key is absent too. For example, an object with only
     * photo_604 and photo_130 yields the photo_604 value.
     */
    private static String getBigPhotoSrc(JSONObject photo) {
        if (!photo.optString("photo_1280").isEmpty()) {
            return photo.optString("photo_1280");
        } else if (!photo.optString("photo_807").isEmpty()) {
            return photo.optString("photo_807");
        } else if (!photo.optString("photo_604").isEmpty()) {
            return photo.optString("photo_604");
        } else {
            return photo.optString("photo_130");
        }
    }

    /**
     * Entry point for one attachment object. A null argument, a type not in the switch and any
     * thrown error all end in a null result, so callers must handle null.
     */
    public static BaseAttachment parse(JSONObject json) {
        if (json != null) {
            try {
                String type = json.optString("type");
                // The case labels match the type strings that ManagerParcelableAttachments
                // switches on when it reads parcels.
                switch (type) {
                    case "photo":
                        return parsePhoto(json);
                    case "video":
                        return parseVideo(json);
                    case "audio":
                        return parseAudio(json);
                    case "doc":
                        return parseDoc(json);
                    case "link":
                        return parseLink(json);
                    case "market":
                        return parseMarket(json);
                    case "wall":
                        return parseWall(json);
                    case "wall_reply":
                        return parseWallReply(json);
                    case "sticker":
                        return parseSticker(json);
                    case "gift":
                        return parseGift(json);
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! parse()", e);
            }
        }
        return null;
    }

    /**
     * Returns null when the "audio" child is missing or not an object.
     */
    private static BaseAttachment parseAudio(JSONObject json) {
        AudioAttach child = null;
        try {
            JSONObject audio = json.optJSONObject("audio");
            if (audio != null) {
                // The date is multiplied by 1000, so 1500000000 becomes 1500000000000. Numeric
                // fields missing from the JSON are set to 0.
                child = new AudioAttach()
                        .setId(audio.optLong("id"))
                        .setOwnerId(audio.optLong("owner_id"))
                        .setDate(audio.optLong("date") * 1000)
                        .setAlbumId(audio.optInt("album_id"))
                        .setDuration(audio.optInt("duration"))
                        .setContentRestricted(audio.optInt("content_restricted"))
                        .setTitle(audio.optString("title"))
                        .setArtist(audio.optString("artist"))
                        .setUrl(audio.optString("url"));

            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseAudio()", e);
        }
        return child;
    }

    /**
     * Builds the document first and adds the preview image afterwards. A failure in the preview
     * step still returns the document, only without a src.
     */
    private static BaseAttachment parseDoc(JSONObject json) {
        DocAttach doc = null;
        try {
            JSONObject docObj = json.optJSONObject("doc");
            if (docObj != null) {
                doc = new DocAttach()
                        .setId(docObj.optLong("id"))
                        .setOwnerId(docObj.optLong("owner_id"))
                        .setDate(docObj.optLong("date") * 1000)
                        .setSize(docObj.optLong("size"))
                        .setTypeDoc(docObj.optInt("type"))
                        .setTitle(docObj.optString("title"))
                        .setExt(docObj.optString("ext"))
                        .setUrl(docObj.optString("url"))
                        .setAccessKey(docObj.optString("access_key"))
                ;

                // The preview is optional. Without a "preview" object, or without a "photo" object
                // inside it, setSrc is never called.
                JSONObject modelJOs = docObj.optJSONObject("preview");
                if (modelJOs != null) {
                    modelJOs = modelJOs.optJSONObject("photo");
                    if (modelJOs != null) {
                        // getJSONArray throws when "sizes" is missing. The catch below logs this,
                        // and doc is still returned because it was already assigned.
                        JSONArray sizes = modelJOs.getJSONArray("sizes");
                        // Hands Tools a fixed list of size keys together with a fallback image for
                        // it to resolve into one URL.
                        doc.setSrc(Tools.parseAndGetPrioritySizeSrcFromArray(
                                sizes,
                                new String[]{"r", "q", "x", "p", "y", "o", "m", "s", "z", "w"},
                                "http://vk.com/images/m_noalbum.png"));
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseDoc()", e);
        }
        return doc;
    }

    /**
     * Returns a gift carrying only its id and a thumbnail URL.
     */
    private static BaseAttachment parseGift(JSONObject json) {
        GiftAttach child = null;
        try {
            JSONObject gift = json.optJSONObject("gift");
            if (gift != null) {
                // The thumbnail is thumb_256 if that is non-empty. Otherwise it is thumb_96 if
                // that is non-empty, and otherwise thumb_48. For example, with only thumb_48
                // present, both earlier checks fail and thumb_48 is read.
                child = new GiftAttach()
                        .setId(gift.optLong("id"))
                        .setSrcThumb(!gift.optString("thumb_256").isEmpty()
                                ? gift.optString("thumb_256")
                                : gift.optString(gift.optString("thumb_96").isEmpty()
                                ? "thumb_48"
                                : "thumb_96")
                        );

            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseGift()", e);
        }
        return child;
    }

    /**
     * Returns a link whose text fields default to "" when absent.
     */
    private static BaseAttachment parseLink(JSONObject json) {
        LinkAttach child = null;
        try {
            JSONObject link = json.optJSONObject("link");
            if (link != null) {
                // The nested "photo" object goes back through parse. It therefore becomes a
                // PhotoAttach only if it has type "photo" and its own "photo" child, and null is
                // passed otherwise. If parse returned another subclass, the cast would throw
                // before child was assigned, and the method would log the error and return null.
                child = new LinkAttach()
                        .setUrl(link.optString("url"))
                        .setTitle(link.optString("title"))
                        .setCaption(link.optString("caption"))
                        .setDescription(link.optString("description"))
                        .setPhoto((PhotoAttach) parse(link.optJSONObject("photo")))
                ;
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseLink()", e);
        }
        return child;
    }

    /**
     * Price and category are optional sub-objects and are set after the main chain.
     */
    private static BaseAttachment parseMarket(JSONObject json) {
        MarketAttach child = null;
        try {
            JSONObject market = json.optJSONObject("market");
            if (market != null) {
                child = new MarketAttach()
                        .setId(market.optLong("id"))
                        .setOwnerId(market.optLong("owner_id"))
                        .setTitle(market.optString("title"))
                        .setDescription(market.optString("description"))
                        .setDate(market.optLong("date"))
                        .setSrcThumb(market.optString("thumb_photo"))
                        .setAvailability(market.optInt("availability"))
                ;
                // Only the "text" field of the price object is kept. The category likewise keeps
                // only its "name".
                JSONObject price = market.optJSONObject("price");
                if (price != null) {
                    child.setPrice(price.optString("text"));
                }
                JSONObject category = market.optJSONObject("category");
                if (category != null) {
                    child.setCategory(category.optString("name"));
                }

            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseMarket()", e);
        }
        return child;
    }

    /**
     * Reads a photo with two URLs: a thumbnail picked through Tools and a large image picked by
     * getBigPhotoSrc.
     */
    private static BaseAttachment parsePhoto(JSONObject json) {
        PhotoAttach photo = null;
        try {
            JSONObject photoObj = json.optJSONObject("photo");
            if (photoObj != null) {
                // The default handed to Tools is photo_130 when that is non-empty, else photo_75.
                // The large URL comes from a separate chain that starts at photo_1280.
                photo = new PhotoAttach()
                        .setId(photoObj.optLong("id"))
                        .setOwnerId(photoObj.optLong("owner_id"))
                        .setDate(photoObj.optLong("date") * 1000)
                        .setAlbumId(photoObj.optLong("album_id"))
                        .setHeight(photoObj.optInt("height"))
                        .setWidth(photoObj.optInt("width"))
                        .setText(photoObj.optString("text"))
                        .setSrcThumb(Tools.parseAndGetPrioritySizeSrc(photoObj,
                                new String[]{"photo_604", "photo_807", "photo_130", "photo_75", "photo_1280", "photo_2560"},
                                photoObj.optString(photoObj.optString("photo_130").isEmpty()
                                        ? "photo_75"
                                        : "photo_130")))
                        .setSrcBig(getBigPhotoSrc(photoObj))
                        .setAccessKey(photoObj.optString("access_key"))
                ;
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parsePhoto()", e);
        }
        return photo;
    }

    /**
     * Returns a sticker with its id, product id, size and one image URL.
     */
    private static BaseAttachment parseSticker(JSONObject json) {
        StickerAttach child = null;
        try {
            JSONObject sticker = json.optJSONObject("sticker");
            if (sticker != null) {
                // src is photo_256 when non-empty, otherwise photo_128, which is "" if that is
                // absent too.
                child = new StickerAttach()
                        .setId(sticker.optLong("id"))
                        .setProductId(sticker.optLong("product_id"))
                        .setHeight(sticker.optInt("height"))
                        .setWidth(sticker.optInt("width"))
                        .setSrc(sticker.optString(sticker.optString("photo_256").isEmpty() ? "photo_128":"photo_256"))
                ;

            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseSticker()", e);
        }
        return child;
    }

    /**
     * Returns a video, or null when the "video" child is absent.
     */
    private static BaseAttachment parseVideo(JSONObject json) {
        VideoAttach child = null;
        try {
            JSONObject video = json.optJSONObject("video");
            if (video != null) {
                // Both date and duration are multiplied by 1000, so a duration of 95 is stored as
                // 95000. can_edit becomes true only for the exact value 1.
                child = new VideoAttach()
                        .setId(video.optLong("id"))
                        .setOwnerId(video.optLong("owner_id"))
                        .setDate(video.optLong("date") * 1000)
                        .setDuration(video.optInt("duration") * 1000)
                        .setComments(video.optInt("comments"))
                        .setViews(video.optInt("views"))
                        .setCanEdit(video.optInt("can_edit") == 1)
                        .setTitle(video.optString("title"))
                        .setDescription(video.optString("description"))
                        .setPlatform(video.optString("platform"))
                        .setSrc(video.optString(video.optString("photo_320").isEmpty() ? "photo_130" : "photo_320"))
                        .setAccessKey(video.optString("access_key"))
                ;

            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseVideo()", e);
        }
        return child;
    }

    /**
     * Returns a wall post built from the "wall" child.
     */
    private static BaseAttachment parseWall(JSONObject json) {
        WallAttach child = null;
        try {
            JSONObject wall = json.optJSONObject("wall");
            if (wall != null) {
                // The owner falls back to "to_id" when "owner_id" is missing, and to 0 when both
                // are absent.
                child = new WallAttach()
                        .setId(wall.optLong("id"))
                        .setFromId(wall.optLong("from_id"))
                        .setOwnerId(wall.optLong("owner_id", wall.optLong("to_id", 0)))
                        .setDate(wall.optLong("date") * 1000)
                        .setText(wall.optString("text"))
                        .setPostType(wall.optString("post_type"))
                ;

            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseWall()", e);
        }
        return child;
    }

    /**
     * Same pattern as parseWall, plus the id of the post the reply belongs to.
     */
    private static BaseAttachment parseWallReply(JSONObject json) {
        WallReplyAttach child = null;
        try {
            JSONObject wallReply = json.optJSONObject("wall_reply");
            if (wallReply != null) {
                child = new WallReplyAttach()
                        .setId(wallReply.optLong("id"))
                        .setFromId(wallReply.optLong("from_id"))
                        .setPostId(wallReply.optLong("post_id"))
                        .setOwnerId(wallReply.optLong("owner_id", wallReply.optLong("to_id", 0)))
                        .setDate(wallReply.optLong("date") * 1000)
                        .setText(wallReply.optString("text"))
                ;

            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseWallReply()", e);
        }
        return child;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds text such as {"type": photo}, with the value unquoted. With isPrettyFormat the braces
     * sit on their own lines. If getType throws, the partial string "{" is returned.
     */
    public String toString(boolean isPrettyFormat) {
        String separator = isPrettyFormat ? "\n" : "";
        String res = "{" + separator;
        try {
            res += "\"type\": " + getType();
            res += separator + "}";
        } catch (Throwable e) {
        }
        return res;
    }

    /**
     * Subclasses return the key that identifies them in JSON and in parcels. The empty string
     * marks a plain base instance.
     */
    public String getType() {
        return "";
    }

    /**
     * A plain attachment reports that it has no preview image.
     */
    public boolean hasPreview() {
        return false;
    }

    /**
     * Default click action: shows the app's error-message toast, whatever the argument.
     */
    public void onClick(Object object) {
        Tools.showToast(GuestsVkApp.getContext().getString(R.string.text_message_error), false);
    }

    /**
     * Rebuilds only a plain BaseAttachment and ignores the parcel's contents. Typed restoration
     * goes through ManagerParcelableAttachments.
     */
    public static final Parcelable.Creator<BaseAttachment> CREATOR
            = new Parcelable.Creator<BaseAttachment>() {
        public BaseAttachment createFromParcel(Parcel in) {
            return new BaseAttachment(in);
        }

        public BaseAttachment[] newArray(int size) {
            return new BaseAttachment[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the type string first, which ManagerParcelableAttachments reads to pick the subclass
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType());
    }

    /**
     * Reads nothing. The type string was already consumed by whoever chose this constructor.
     */
    public BaseAttachment(Parcel in) {
    }
}
