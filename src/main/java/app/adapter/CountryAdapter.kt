/*
 * Lists a fixed set of languages as flag rows and shows a check mark on the row whose code equals
 * selectedCode. Every bind builds an ActionHandler of kind 14 around this adapter. A tap on a row
 * passes that row's Country to the handler with action 3.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ActionHandler
import com.fensanor.contact.icontact.R
import app.contact.dialog.ActionClickListener
import app.ui.LanguageDoneAction
import model.Country

class CountryAdapter(val listener: LanguageDoneAction) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val countries = ArrayList<Country>().apply {
        add(Country(R.drawable.im_flag_english, "English", "en"))
        add(Country(R.drawable.im_flag_chinese, "Chinese", "zh"))
        add(Country(R.drawable.im_flag_hindi, "Hindi", "hi"))
        add(Country(R.drawable.im_flag_french, "French", "fr"))
        add(Country(R.drawable.im_flag_spanish, "Spanish", "es"))
        add(Country(R.drawable.im_flag_portuguese, "Portuguese", "pt"))
        add(Country(R.drawable.im_flag_korean, "Korean", "ko"))
        add(Country(R.drawable.im_flag_japanese, "Japanese", "ja"))
        add(Country(R.drawable.im_flag_vietnam, "Vietnamese", "vi"))
        add(Country(R.drawable.im_flag_russian, "Russian", "ru"))
        add(Country(R.drawable.im_flag_turkish, "Turkish", "tr"))
        add(Country(R.drawable.im_flag_filipino, "Filipino", "fil"))
        add(Country(R.drawable.im_flag_thai, "Thai", "th"))
    }

    /**
     * Empty until set, so no row is marked; a code not in the list also marks no row. Setting it
     * sends no notice, so the mark moves only when rows are bound again.
     */
    var selectedCode: String = ""

    override fun getItemCount(): Int {
        return countries.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as CountryViewHolder
        val country = countries[position]
        val isChoose = selectedCode == countries[position].code
        val handler = ActionHandler(this, 14)
        val choose = h.choose
        h.flagName.setText(country.name)
        h.flag.setImageResource(country.flag)
        if (isChoose) {
            choose.setVisibility(View.VISIBLE)
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so a row lays out the same
            // whether it is chosen or not.
            choose.setVisibility(View.INVISIBLE)
        }
        h.root.setOnClickListener(ActionClickListener(3, handler, country))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return CountryViewHolder(view)
    }

}
