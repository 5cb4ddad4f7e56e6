/*
 * Describes an IntentSender launch with an optional fill-in Intent and a flag mask and flag
 * values. It writes these four fields to a Parcel in declaration order.
 */
package activity.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.b_2

/**
 * A request to launch an [android.os.IntentSender].
 */
public class IntentSenderRequest(
    public val intentSender: IntentSender,
    public val fillInIntent: Intent?,
    public val flagsMask: Int,
    public val flagsValues: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcels are read back in write order, so this sequence must be kept. A null fillInIntent
        // is still written here.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<IntentSenderRequest> = b_2(12)
    }
}
