/*
 * Holds a poll with its question, vote total, chosen answer id, answers and anonymity flag, used
 * as an adapter item and passed through a Parcel. writeToParcel and CREATOR keep the same field
 * order, with answers written as a count followed by each answer's body.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkPoll(
        @SerializedName("id") var id: Long = 0,
        @SerializedName("owner_id") var ownerId: Long = 0,
        @SerializedName("created") var created: Long = 0,
        @SerializedName("question") var question: String = "",
        @SerializedName("votes") var votes: Long = 0,
        @SerializedName("answer_id") var answerId: Int = 0,
        @SerializedName("answers") var answers: ArrayList<VkAnswer> = ArrayList(),
        @SerializedName("anonymous") var anonymous: Boolean = false
) : Parcelable, BaseAdapterItem {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns 0, so this method ties no specific layout to a poll.
     */
    override fun getModelLayout(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(ownerId)
        dest.writeLong(created)
        dest.writeString(question)
        dest.writeLong(votes)
        dest.writeInt(answerId)
        // The count tells the reader how many answer bodies follow: two answers write 2 and then
        // both bodies, and an empty list writes only 0.
        dest.writeInt(answers.size)
        for (answer in answers) {
            // Answers are written bare, without a class name, so they must be read back through
            // VkAnswer.CREATOR rather than readParcelable.
            answer.writeToParcel(dest, flags)
        }
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        dest.writeInt(if (anonymous) 1 else 0)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<VkPoll> = object : Parcelable.Creator<VkPoll> {

            override fun createFromParcel(parcel: Parcel): VkPoll {
                val id = parcel.readLong()
                val ownerId = parcel.readLong()
                val created = parcel.readLong()
                val question = parcel.readString()!!
                val votes = parcel.readLong()
                val answerId = parcel.readInt()
                // answers
                val listSize = parcel.readInt()
                // The list is presized to the count read just above and filled by reading exactly
                // that many answers in order.
                val answers = ArrayList<VkAnswer>(listSize).apply {
                    for (i in 0 until listSize) {
                        add(VkAnswer.CREATOR.createFromParcel(parcel))
                    }
                }
                val anonymous = parcel.readInt() != 0
                return VkPoll(
                        id,
                        ownerId,
                        created,
                        question,
                        votes,
                        answerId,
                        answers,
                        anonymous
                )
            }

            override fun newArray(size: Int): Array<VkPoll?> {
                return arrayOfNulls(size)
            }

        }
    }

}
