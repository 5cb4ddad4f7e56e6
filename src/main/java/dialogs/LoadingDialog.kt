package dialogs

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A full-screen wait shown while something loads. */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(ProgressBar(context))
    }
}
