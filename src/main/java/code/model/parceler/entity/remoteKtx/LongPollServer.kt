/*
 * Holds the connection details and the batch of updates from a long-poll response, filled by Gson,
 * and carries them between Android components as a Parcelable. Callers fill it either through the
 * chained setters, which each return the same instance, or through the defaulted constructor. They
 * read it back through the getters and the two status checks. writeToParcel writes the fields in
 * the same order that the private Parcel constructor reads them, so the two must change together.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LongPollServer : Parcelable, Serializable, ITagImpl {

    constructor()

    @SerializedName("failed")
    var failedCustom = 0

    @SerializedName("key")
    var keyCustom = ""

    @SerializedName("server")
    var serverCustom = ""

    @SerializedName("ts")
    var tsCustom: Long = 0

    @SerializedName("pts")
    var ptsCustom: Long = 0

    /**
     * The inner elements have no declared type, so Gson turns JSON numbers inside them into
     * Double. That is why hasNewMessage compares against a Double.
     */
    @SerializedName("updates")
    var updatesCustom: List<Collection<*>> = emptyList()

    fun setKey(key: String): LongPollServer {
        keyCustom = key
        return this
    }

    fun setServer(server: String): LongPollServer {
        serverCustom = server
        return this
    }

    fun setTs(ts: Long): LongPollServer {
        tsCustom = ts
        return this
    }

    fun setPts(pts: Long): LongPollServer {
        ptsCustom = pts
        return this
    }

    fun setFailed(failed: Int): LongPollServer {
        failedCustom = failed
        return this
    }

    fun getKey(): String {
        return keyCustom
    }

    fun getServer(): String {
        return serverCustom
    }

    fun getTs(): Long {
        return tsCustom
    }

    fun getPts(): Long {
        return ptsCustom
    }

    fun getFailed(): Int {
        return failedCustom
    }

    fun hasNewMessage(): Boolean {
        // True when at least one update is non-empty and its first element is exactly the Double
        // 4.0. An update that starts with an Int 4, or with any other type, does not count, and an
        // empty list gives false.
        return updatesCustom.any { c -> (c?.isNotEmpty() ?: false) && c.first() is Double && c.first() as Double == 4.0 }
    }

    fun isSuccess(): Boolean {
        // Failed values from 1 to 4 count as failures. For example, 0 gives true, 2 gives false,
        // and 5 or any negative value gives true.
        return failedCustom < 1 || failedCustom > 4
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(failedCustom)
        out.writeString(keyCustom)
        out.writeString(serverCustom)
        out.writeLong(tsCustom)
        out.writeLong(ptsCustom)
        out.writeInt(updatesCustom.size)
        // Writing the size and then one writeValue per entry produces the layout that
        // readArrayList in the Parcel constructor reads back.
        updatesCustom.forEach { e -> out.writeValue(e) }
    }

    constructor(
        failedCustom: Int = 0,
        keyCustom: String = "",
        serverCustom: String = "",
        tsCustom: Long = 0,
        ptsCustom: Long = 0,
        updatesCustom: List<Collection<*>> = emptyList()
    ) : this() {
        this.failedCustom = failedCustom
        this.keyCustom = keyCustom
        this.serverCustom = serverCustom
        this.tsCustom = tsCustom
        this.ptsCustom = ptsCustom
        this.updatesCustom = updatesCustom
    }

    /**
     * The readString()!! calls throw if a null string was read. writeToParcel only ever writes the
     * non-null string fields, so a parcel it wrote reads back without nulls.
     */
    private constructor(parcel: Parcel) : this(
        failedCustom = parcel.readInt(),
        keyCustom = parcel.readString()!!,
        serverCustom = parcel.readString()!!,
        tsCustom = parcel.readLong(),
        ptsCustom = parcel.readLong(),
        updatesCustom = parcel.readArrayList(LongPollServer::class.java.classLoader)
            as ArrayList<Collection<*>>
    )

    companion object CREATOR : Parcelable.Creator<LongPollServer> {
        override fun createFromParcel(parcel: Parcel): LongPollServer {
            return LongPollServer(parcel)
        }

        override fun newArray(size: Int): Array<LongPollServer?> {
            return arrayOfNulls(size)
        }
    }
}
