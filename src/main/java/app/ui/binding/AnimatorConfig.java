package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanor.contact.icontact.custom.ViewItem;
/* Library-only imports (used only by the wrapped library copies below):
import com.bumptech.glide.e_2;

import animation.AnimationConfig;
import animation.AnimationValue;
import animation.CallLogUpdater;
import animation.FloatAnimation;
import animation.ValueAnimation;
*/

/**
 * layout_mode_contact's binding (the quick-action card's items): scaleStart is call, scaleEnd copy,
 * rotation delete, duration mail, delay message and repeat share.
 */
public final class AnimatorConfig implements binding.RootBinding {
    
    public Object fadeIn;
    public Object fadeOut;
    public Object slideIn;
    public Object slideOut;
    public Object alphaStart;
    public Object alphaEnd;
    public ViewItem scaleStart;
    public ViewItem scaleEnd;
    public ViewItem rotation;
    public ViewItem duration;
    public ViewItem delay;
    public ViewItem repeat;
    /** layout_mode_contact's root and its dividers v_1..v_5 (ModeViewFactory kind 4). */
    public ConstraintLayout root;
    public View v1;
    public View v2;
    public View v3;
    public View v4;
    public View v5;
    
    /**
     * Each part gets its own fresh object, starting at 0 or 0.0, so two configs built this way
     * never share a part.
     */
    /* Library copy (merged builder defaults; ModeViewFactory uses the marker constructor): this app does not reach it.
    public AnimatorConfig() {
        this.fadeIn = new ValueAnimation();
        this.fadeOut = new ValueAnimation();
        this.slideIn = new ValueAnimation();
        this.slideOut = new ValueAnimation();
        this.alphaStart = new FloatAnimation(0.0F);
        this.alphaEnd = new FloatAnimation(0.0F);
        this.scaleStart = new FloatAnimation(0.0F);
        this.scaleEnd = new FloatAnimation(0.0F);
        this.rotation = new CallLogUpdater(0);
        this.duration = new CallLogUpdater(0);
        this.delay = new CallLogUpdater(0);
        this.repeat = new CallLogUpdater(0);
    }
    */
    
    // leaves every part unset
    public AnimatorConfig(int marker) {}
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
    
    /**
     * Copies references, not values, so the new config and this object hold the same part objects.
     * Each slot must still hold its expected type or the cast throws. After the marker
     * constructor, every part is null and is copied as null.
     */
    /* Library copy (Material ShapeAppearanceModel.Builder.build, merged into this class; nothing calls it): this app does not reach it.
    @NonNull
    public AnimationConfig build() {
        final AnimationConfig config = new AnimationConfig(0);
        config.fadeIn = (e_2) this.fadeIn;
        config.fadeOut = (e_2) this.fadeOut;
        config.slideIn = (e_2) this.slideIn;
        config.slideOut = (e_2) this.slideOut;
        config.alphaStart = (AnimationValue) this.alphaStart;
        config.alphaEnd = (AnimationValue) this.alphaEnd;
        config.scaleStart = (AnimationValue) this.scaleStart;
        config.scaleEnd = (AnimationValue) this.scaleEnd;
        config.rotation = (CallLogUpdater) this.rotation;
        config.duration = (CallLogUpdater) this.duration;
        config.delay = (CallLogUpdater) this.delay;
        config.repeat = (CallLogUpdater) this.repeat;
        return config;
    }
    */
}
