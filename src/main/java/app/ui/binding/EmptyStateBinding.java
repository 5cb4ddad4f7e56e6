/*
 * Holds an empty-state layout's views exactly as given to the constructor; getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanor.contact.icontact.custom.MyText;

public final class EmptyStateBinding implements binding.RootBinding {
   
   public final ConstraintLayout root;
   
   @NonNull
   public final ImageView icon;
   
   @NonNull
   public final MyText label;
	@NonNull
	public final View divider;
	@NonNull
	public final ImageView badge;
	public final int variant;
	/** LayoutBottomNumber's name for the divider. */
	@NonNull
	public final View indicator;
	
	/**
	 * ivSwitch is kept as badge, tvEmpty as label, and text as both divider and indicator, so
	 * those last two fields are one object.
	 */
	public EmptyStateBinding(
			@NonNull ConstraintLayout rootview, @NonNull ImageView icon, @NonNull ImageView ivSwitch, @NonNull MyText tvEmpty, @NonNull View text, int variant
	) {
		
		this.variant = variant;
		
		this.root = rootview;
		this.icon = icon;
		this.badge = ivSwitch;
		this.label = tvEmpty;
		this.divider = text;
		this.indicator = text;
	}
	
	@NonNull
	@Override
	public View getRoot() {
		// Both branches return root, so the value of variant never changes the result.
		switch (variant) {
			case 0:
				return root;
			default:
				return root;
		}
	}
}
