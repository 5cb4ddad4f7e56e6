/*
 * Holds an activity's result code and optional Intent. It writes them to a Parcel as the code,
 * then a 0/1 presence flag, then the Intent's own fields.
 */
package activity.result

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.b_2

/**
 * A simple data type that holds the information from
 * [android.app.Activity.onActivityResult].
 */
public class ActivityResult public constructor(
    public val resultCode: Int,
    public val data: Intent?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Known codes print by name, so RESULT_OK prints as "RESULT_OK". Any other code, such as 5,
     * prints as its number.
     */
    override fun toString(): String = "ActivityResult{resultCode=${
        when (resultCode) {
            RESULT_OK -> "RESULT_OK"
            RESULT_CANCELED -> "RESULT_CANCELED"
            else -> resultCode.toString()
        }
    }, data=$data}"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // The 0/1 flag marks whether Intent fields follow. Null data writes nothing more.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActivityResult> = b_2(11)
    }
}
