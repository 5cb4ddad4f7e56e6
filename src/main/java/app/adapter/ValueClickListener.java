/*
 * Passes a fixed int, boxed as an Integer, to a callback on every click. For example, a listener
 * built with 7 calls action.invoke(7) on each tap, and the callback's return value is ignored.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ValueClickListener implements View.OnClickListener {
    public final Function1<Object, Object> action;
    public final int value;

    public ValueClickListener(int i, Function1<Object, Object> callPadHandler) {
        this.action = callPadHandler;
        this.value = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke(Integer.valueOf(this.value));
    }
}
