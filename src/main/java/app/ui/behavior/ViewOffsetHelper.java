/*
 * Holds a view together with its top and left at layout time; snapshot copies the top, left and
 * view into fields a, b and c of a new c_2.
 */
package app.ui.behavior;

import app.diff.c_2;

public final class ViewOffsetHelper {

    public Object view;
    public int layoutTop;
    public int layoutLeft;

    public c_2 snapshot() {
        c_2 result = new c_2();
        result.a = layoutTop;
        result.b = layoutLeft;
        result.c = (String) view;
        return result;
    }
}
