package binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A view binding: the views of one layout, looked up once, with the root they hang from.
 */
public interface RootBinding {
    @NonNull
    View getRoot();
}
