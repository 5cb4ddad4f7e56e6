/*
 * Holds the flag image, the language name and the choice mark of one language row. root is kept so
 * that the whole row can take the click.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.MyText

class CountryViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
    val flag: ImageView = root.findViewById<ImageView>(R.id.im_flag)
    val flagName = root.findViewById<MyText>(R.id.tv_flag)
    val choose: View = root.findViewById<View>(R.id.v_choose)
}
