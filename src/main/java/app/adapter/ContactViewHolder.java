/*
 * Holds one contact row's name label and avatar view, looked up once when the holder is built so
 * each rebind reuses them without another search.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanor.contact.icontact.R;
import com.fensanor.contact.icontact.custom.ViewAvatar;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final ViewAvatar avatar;

    public ContactViewHolder(View itemView) {
        super(itemView);
        this.name = (TextView) itemView.findViewById(R.id.tv_name);
        this.avatar = (ViewAvatar) itemView.findViewById(R.id.v_avatar);
    }
}
