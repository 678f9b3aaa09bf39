/*
 * Restores attachments from a Parcel by reading the leading type string, which
 * BaseAttachment.writeToParcel writes first, then calling the matching subclass's Parcel
 * constructor to read the rest. A single shared instance is created lazily.
 */
package code.model.attachments;

import android.os.Parcel;
import android.os.Parcelable;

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

/**
 * Parcelable.Creator for the whole attachment hierarchy, used in place of the base class's
 * CREATOR.
 */
public class ManagerParcelableAttachments implements Parcelable.Creator<BaseAttachment> {

    private static ManagerParcelableAttachments instance;
    private static final Object lockObject = new Object();

    private ManagerParcelableAttachments() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static ManagerParcelableAttachments getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new ManagerParcelableAttachments();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseAttachment createFromParcel(Parcel in) {
        BaseAttachment attach = null;
        try {
            // The type string must come first so the stream lines up with what the chosen
            // constructor reads next.
            String type = in.readString();
            // A null type makes the switch throw a NullPointerException. The empty catch swallows
            // it, as it does for an unknown type, and null is returned.
            switch (type) {
                case "photo":
                    attach = new PhotoAttach(in);
                    break;
                case "video":
                    attach = new VideoAttach(in);
                    break;
                case "audio":
                    attach = new AudioAttach(in);
                    break;
                case "doc":
                    attach = new DocAttach(in);
                    break;
                case "link":
                    attach = new LinkAttach(in);
                    break;
                case "market":
                    attach = new MarketAttach(in);
                    break;
                case "wall":
                    attach = new WallAttach(in);
                    break;
                case "wall_reply":
                    attach = new WallReplyAttach(in);
                    break;
                case "sticker":
                    attach = new StickerAttach(in);
                    break;
                case "gift":
                    attach = new GiftAttach(in);
                    break;
            }
        } catch (Throwable e) {
        }
        return attach;
    }

    @Override
    public BaseAttachment[] newArray(int size) {
        return new BaseAttachment[size];
    }

}
