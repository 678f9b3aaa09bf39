/*
 * Carries a VkPost through an Android Parcel, including its nested comments, attachments, source,
 * geo, reposts, views, likes, header and reposted posts. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection. The static write and read pass that one collection down to the
 * nested helpers and to their own recursive calls for copyHistory, so an object reached twice is
 * written once and read back as one shared instance. Every value read must match the position and
 * type written, so the two methods must change together.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.attachment.base.VkAttachment$$Parcelable;
import code.presentation.view.impl.PostHeader$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPost$$Parcelable
    implements Parcelable, ParcelWrapper<VkPost>
{

    /**
     * The wrapped post; getParcel returns this same reference.
     */
    private VkPost post$$2;
    public static final android.os.Parcelable.Creator<VkPost$$Parcelable> CREATOR = new android.os.Parcelable.Creator<VkPost$$Parcelable>() {

        public VkPost$$Parcelable createFromParcel(Parcel parcel)
        {
            return new VkPost$$Parcelable(VkPost$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public VkPost$$Parcelable[] newArray(int i)
        {
            return new VkPost$$Parcelable[i];
        }

    }
;

    public VkPost$$Parcelable(VkPost post)
    {
        post$$2 = post;
    }

    public int describeContents()
    {
        return 0;
    }

    public VkPost getParcel()
    {
        return post$$2;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(post$$2, parcel, i, new IdentityCollection());
    }

    public static void write(VkPost post, Parcel parcel, int i, IdentityCollection collection)
    {
        // -1 means the post is not yet in the collection; otherwise only its key goes out and the
        // fields are skipped.
        int key = collection.getKey(post);
        if(key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            // put registers the post and returns its new key, which precedes the fields so read
            // can map that key to the object it builds.
            parcel.writeInt(collection.put(post));
            parcel.writeLong(post.toId);
            // Nested objects are written inline at this point by their own helpers, sharing this
            // collection, so read must call the matching helper at the same point.
            VkPostComments$$Parcelable.write(post.comments, parcel, i, collection);
            // -1 stands for a null list; any other number is the count of entries that follow.
            if(post.attachments == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(post.attachments.size());
                for(Iterator iterator = post.attachments.iterator(); iterator.hasNext(); VkAttachment$$Parcelable.write((VkAttachment)iterator.next(), parcel, i, collection));
            }
            VkPostType postType = post.postType;
            String postTypeName;
            // The enum goes out by name, so reordering VkPostType constants does not change saved
            // data, but renaming one breaks reading it back.
            if(postType == null)
                postTypeName = null;
            else
                postTypeName = postType.name();
            parcel.writeString(postTypeName);
            // isPinned, canDelete, canPin and markedAsAds are kept as ints rather than booleans,
            // so values other than 0 and 1 survive.
            parcel.writeInt(post.isPinned);
            VkPostSource$$Parcelable.write(post.postSource, parcel, i, collection);
            // The cached attachment counts are copied too, so a post that already counted its
            // attachments, or still holds -1, arrives in the same state.
            parcel.writeInt(post.countAttachmentWithoutPreview);
            parcel.writeLong(post.postId);
            parcel.writeLong(post.ownerId);
            parcel.writeLong(post.fromId);
            VkGeo$$Parcelable.write(post.geo, parcel, i, collection);
            parcel.writeInt(post.countAttachmentWithPreview);
            parcel.writeInt(post.canDelete);
            parcel.writeLong(post.id);
            parcel.writeString(post.text);
            parcel.writeInt(post.canPin);
            parcel.writeInt(post.markedAsAds);
            VkReposts$$Parcelable.write(post.reposts, parcel, i, collection);
            VkViews$$Parcelable.write(post.views, parcel, i, collection);
            VkPostLikes$$Parcelable.write(post.likes, parcel, i, collection);
            if(post.copyHistory == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(post.copyHistory.size());
                // Reposted posts recurse into this same write with the same collection.
                for(Iterator iterator1 = post.copyHistory.iterator(); iterator1.hasNext(); write((VkPost)iterator1.next(), parcel, i, collection));
            }
            parcel.writeLong(post.sourceId);
            parcel.writeLong(post.date);
            parcel.writeString(post.newsId);
            parcel.writeString(post.type);
            PostHeader$$Parcelable.write(post.postHeader, parcel, i, collection);
            parcel.writeString(post.postHeaderDescription);
        }
    }

    public static VkPost read(Parcel parcel, IdentityCollection collection)
    {
        int identity = parcel.readInt();
        // A reserved identity means a nested value refers back to an object still being built in a
        // way this reader cannot complete; otherwise the earlier instance is reused.
        if(collection.containsKey(identity))
        {
            if(collection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (VkPost)collection.get(identity);
        }
        // The empty post is registered before nested values are read, so a copyHistory entry or
        // other nested object that refers back to it receives this instance.
        int reserve = collection.reserve();
        VkPost post = new VkPost();
        collection.put(reserve, post);
        post.toId = parcel.readLong();
        post.comments = VkPostComments$$Parcelable.read(parcel, collection);
        int attachmentsSize = parcel.readInt();
        ArrayList<VkAttachment> attachments;
        if(attachmentsSize < 0)
        {
            attachments = null;
        } else
        {
            attachments = new ArrayList<>(attachmentsSize);
            for(int index = 0; index < attachmentsSize; index++)
                attachments.add(VkAttachment$$Parcelable.read(parcel, collection));

        }
        post.attachments = attachments;
        String postTypeName = parcel.readString();
        VkPostType postType;
        if(postTypeName == null)
            postType = null;
        else
            postType = Enum.valueOf(VkPostType.class, postTypeName);
        post.postType = postType;
        post.isPinned = parcel.readInt();
        post.postSource = VkPostSource$$Parcelable.read(parcel, collection);
        post.countAttachmentWithoutPreview = parcel.readInt();
        post.postId = parcel.readLong();
        post.ownerId = parcel.readLong();
        post.fromId = parcel.readLong();
        post.geo = VkGeo$$Parcelable.read(parcel, collection);
        post.countAttachmentWithPreview = parcel.readInt();
        post.canDelete = parcel.readInt();
        post.id = parcel.readLong();
        post.text = parcel.readString();
        post.canPin = parcel.readInt();
        post.markedAsAds = parcel.readInt();
        post.reposts = VkReposts$$Parcelable.read(parcel, collection);
        post.views = VkViews$$Parcelable.read(parcel, collection);
        post.likes = VkPostLikes$$Parcelable.read(parcel, collection);
        int copyHistorySize = parcel.readInt();
        ArrayList<VkPost> copyHistory;
        // Any negative count, not only -1, restores null.
        if(copyHistorySize < 0)
        {
            copyHistory = null;
        } else
        {
            copyHistory = new ArrayList<>(copyHistorySize);
            for(int index = 0; index < copyHistorySize; index++)
                copyHistory.add(read(parcel, collection));

        }
        post.copyHistory = copyHistory;
        post.sourceId = parcel.readLong();
        post.date = parcel.readLong();
        post.newsId = parcel.readString();
        post.type = parcel.readString();
        post.postHeader = PostHeader$$Parcelable.read(parcel, collection);
        post.postHeaderDescription = parcel.readString();
        // Records the finished post under the identity read at the start.
        collection.put(identity, post);
        return post;
    }





}
