package app.ui.anim

/** A drawable that AnimationUpdateListener redraws on each frame. */
typealias AnimatedDrawable = android.graphics.drawable.Drawable
