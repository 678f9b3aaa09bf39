/*
 * Wraps a VkPoll so Android can pass it through a Parcel, writing and reading its fields in one
 * fixed order. writeToParcel and the CREATOR each start a fresh IdentityCollection and hand it to
 * the static write or read. Those pass it on to VkAnswer$$Parcelable, so an object met twice is
 * stored once and read back as the same instance. read must consume values in exactly the order
 * write produces them, which differs from the field order in VkPoll.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPoll$$Parcelable
    implements Parcelable, ParcelWrapper<VkPoll>
{

    /**
     * The wrapped poll; getParcel hands back this same reference.
     */
    private VkPoll poll$$2;
    public static final android.os.Parcelable.Creator<VkPoll$$Parcelable> CREATOR = new android.os.Parcelable.Creator<VkPoll$$Parcelable>() {

        public VkPoll$$Parcelable createFromParcel(Parcel parcel)
        {
            return new VkPoll$$Parcelable(VkPoll$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public VkPoll$$Parcelable[] newArray(int i)
        {
            return new VkPoll$$Parcelable[i];
        }

    }
;

    public VkPoll$$Parcelable(VkPoll poll)
    {
        poll$$2 = poll;
    }

    public int describeContents()
    {
        return 0;
    }

    public VkPoll getParcel()
    {
        return poll$$2;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(poll$$2, parcel, i, new IdentityCollection());
    }

    public static void write(VkPoll poll, Parcel parcel, int i, IdentityCollection collection)
    {
        // A poll already in the collection is written as just its key, so a reader maps it back to
        // the instance it already built.
        int key = collection.getKey(poll);
        if(key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(collection.put(poll));
            parcel.writeInt(poll.answerId);
            parcel.writeString(poll.question);
            parcel.writeLong(poll.created);
            // A null answers list is marked with -1 and an empty one with 0, so read can tell null
            // and empty apart.
            if(poll.answers == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(poll.answers.size());
                for(Iterator iterator = poll.answers.iterator(); iterator.hasNext(); VkAnswer$$Parcelable.write((VkAnswer)iterator.next(), parcel, i, collection));
            }
            // Stored as an int, 1 for true and 0 for false; read treats only 1 as true.
            int anonymousFlag;
            if(poll.anonymous)
                anonymousFlag = 1;
            else
                anonymousFlag = 0;
            parcel.writeInt(anonymousFlag);
            parcel.writeLong(poll.votes);
            parcel.writeLong(poll.id);
            parcel.writeLong(poll.ownerId);
        }
    }

    public static VkPoll read(Parcel parcel, IdentityCollection collection)
    {
        int identity = parcel.readInt();
        // A known identity returns the instance read earlier. A still-reserved one means the data
        // points back into an object whose construction has not finished, which this reader cannot
        // resolve.
        if(collection.containsKey(identity))
        {
            if(collection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (VkPoll)collection.get(identity);
        }
        // The new poll is registered before any nested answer is read, so answers that refer back
        // to it get this instance.
        int reserve = collection.reserve();
        VkPoll poll = new VkPoll();
        collection.put(reserve, poll);
        poll.answerId = parcel.readInt();
        poll.question = parcel.readString();
        poll.created = parcel.readLong();
        int answersSize = parcel.readInt();
        ArrayList<VkAnswer> answers;
        if(answersSize < 0)
        {
            answers = null;
        } else
        {
            answers = new ArrayList<>(answersSize);
            for(int index = 0; index < answersSize; index++)
                answers.add(VkAnswer$$Parcelable.read(parcel, collection));

        }
        poll.answers = answers;
        int anonymousFlag = parcel.readInt();
        boolean anonymous = false;
        if(anonymousFlag == 1)
            anonymous = true;
        poll.anonymous = anonymous;
        poll.votes = parcel.readLong();
        poll.id = parcel.readLong();
        poll.ownerId = parcel.readLong();
        // Binds the identity read at the start to the finished poll, for later references to it.
        collection.put(identity, poll);
        return poll;
    }





}
