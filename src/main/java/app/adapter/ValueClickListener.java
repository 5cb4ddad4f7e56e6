package app.adapter;

import android.view.View;

import app.callpad.CallPadCallback;
import app.dialer.CallPadHandler;

public final class ValueClickListener implements View.OnClickListener {
    public final CallPadCallback action;
    public final int value;

    public ValueClickListener(int i, CallPadHandler callPadHandler) {
        this.action = callPadHandler;
        this.value = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke(Integer.valueOf(this.value));
    }
}
