/*
 * Binds a search screen's views. bind looks up each required child under the given root, fails on
 * the first one that is missing and otherwise builds the binding by casting the views it found.
 * The constructor just stores its four arguments, and getRoot returns the root passed in, which
 * bind casts to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiUtils;
import com.fensanor.contact.icontact.R;
import com.fensanor.contact.icontact.custom.LayoutSearch;

public final class ContactSearchBinding implements binding.RootBinding {
   
   public final ConstraintLayout root;
   
   @NonNull
   public final RecyclerView contactList;
   
   @NonNull
   public final ImageView closeButton;
   
   @NonNull
   public final LayoutSearch searchBar;
   
   public ContactSearchBinding(
         @NonNull ConstraintLayout rootview,
         @NonNull ImageView backButton,
         @NonNull RecyclerView recyclerView,
         @NonNull LayoutSearch editText
   ) {
      this.root = rootview;
      this.closeButton = backButton;
      this.contactList = recyclerView;
      this.searchBar = editText;
   }
   
   /**
    * Checks the required children in a fixed order: im_cancel, rv_contact, tv_content, v_search.
    * The first one for which UiUtils.findChildViewById returns null throws a NullPointerException naming that
    * resource, so no binding is created from a partial layout.
    */
   @NonNull
   public static ContactSearchBinding bind(@NonNull final View rootView) {
      
      final View v = rootView;
      
      // im_cancel ends up as closeButton, passed to the constructor as backButton.
      final int viewId = R.id.im_cancel;
      final View v1 = UiUtils.findChildViewById(v, viewId);
      
      if (v1 != null) {
         
         final int rvViewId = R.id.rv_contact;
         final View v2 = UiUtils.findChildViewById(v, rvViewId);
         
         if (v2 != null) {
            
            final int labelId = R.id.tv_content;
            // tv_content must be present for bind to succeed, yet the constructor takes no view
            // for it, so only its existence is checked.
            final View v3 = UiUtils.findChildViewById(v, labelId);
            
            if (v3 == null) {
               // getResourceName gives the id's full package:type/entry name, which becomes part
               // of the exception message.
               throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(labelId)));
            }
            else {
               
               final int searchId = R.id.v_search;
               final View v4 = UiUtils.findChildViewById(v, searchId);
               
               if (v4 != null) {
                  // The casts throw ClassCastException if rootView is not a ConstraintLayout or a
                  // found child is not of the expected class, so the layout must use these
                  // classes.
                  return new ContactSearchBinding((ConstraintLayout) rootView, (ImageView) v1,
                        (RecyclerView) v2, (LayoutSearch) v4);
               }
               else {
                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(searchId)));
               }
            }
         }
         else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(rvViewId)));
         }
      }
      else {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
      }
   }
   
   @NonNull
   @Override
   public View getRoot() {
      return root;
   }
}
