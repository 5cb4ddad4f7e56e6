package androidx.recyclerview.widget;

/** R8's name for ItemTouchHelper.Callback. */
public abstract class f0_2 extends ItemTouchHelper.Callback {
}
