package wallpaper

import android.content.Intent
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.tabs.TabLayout

// The library calls of the wallpaper screens under the R8 names they are written with.

/** OnBackPressedDispatcher.onBackPressed. */
fun OnBackPressedDispatcher.c() = onBackPressed()

/** ActivityResultLauncher.launch. */
fun ActivityResultLauncher<Intent>.a(intent: Intent) = launch(intent)

/** TabLayout.addOnTabSelectedListener. */
fun TabLayout.a(listener: TabLayout.OnTabSelectedListener) = addOnTabSelectedListener(listener)
