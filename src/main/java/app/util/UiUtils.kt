package app.util

import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Environment
import android.telecom.TelecomManager
/* Library-only imports: only the wrapped library helpers (s, U/T) use them.
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
*/
import android.view.View
import android.view.ViewGroup
/* Library-only imports: only the wrapped library members (u, P/O/N, U/T) use them.
import android.view.ViewPropertyAnimator
import android.widget.TextView
*/
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import com.fensanor.contact.icontact.R

/* Library-only imports: only the wrapped library members below use them (StringBuilderUtil and RoleManagerCalls were replaced in formatTimeOfDay, formatCallTime, twoDigits, requestDefaultDialer and pickDirectory).
import d3.RequestContext
import d3.RequestOptions
import d3.RequestState

import ga.TaskHandle

import i0.LocaleHelper
import i0.TextViewHelper

import ja.DispatchedResume

import l9.ContinuationFactory

import n.TextLayoutHost

import o3.StringBuilderUtil

import p6.ComponentDefinition
import p6.ComponentKey
import p6.ComponentNode

import q0.TextLayoutParams

import app.fakecall.TaggedDelegate

import s0.RoleManagerCalls

import s2.FeatureConstants
import s2.FeatureEntry

import v0.ActionModeCallbackWrapper

import v1.PrefetchState

import w.AsyncOperation
import w.CompleterHolder
import w.CompleterState
import w.FutureResult

import z2.ComponentContainer

import z5.ScrollEvent
*/

/* Library-only import: only the wrapped library helper f uses it.
import java.util.Arrays
*/
import java.util.Calendar
/* Library-only imports: only the wrapped library helpers w and h use them.
import java.util.Collections
import java.util.TreeMap
*/

/* Library-only imports: only the wrapped library helpers D/G/i, R, O/N use them.
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
*/

abstract class UiUtils {
    /* Library copy (merged abstract base: AbstractFuture.AtomicHelper, EmojiCompat loader callback, Material HideViewOnScroll delegate and CornerTreatment, emoji2 helper): no subclass in this app.
    open fun L(z: Boolean) { }
    abstract fun E(e: Throwable)
    abstract fun F(result: ComponentContainer)
    abstract fun H(oldRequest: RequestState, newRequest: RequestState)
    abstract fun I(currentState: RequestState, thread: Thread?)
    abstract fun M(visible: Boolean)
    abstract fun a(context: RequestContext, oldValue: RequestOptions, newValue: RequestOptions): Boolean
    abstract fun b(context: RequestContext, key: Any?, extra: Any?): Boolean
    abstract fun c(context: RequestContext, fromPos: RequestState, toPos: RequestState): Boolean
    abstract fun j(parent: ScrollEvent, child: Float, target: Float)
    abstract fun r(child: View, position: ViewGroup.MarginLayoutParams): Int
    abstract fun t(): Int
    abstract fun u(view: View, state: Int): ViewPropertyAnimator
    abstract fun v(): Boolean
    */

    companion object {
        @JvmStatic
        fun formatTimeOfDay(millis: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            return "${twoDigits(hour)}:${twoDigits(minute)}"
        }

        @JvmStatic
        fun formatCallTime(context: Context, millis: Long): String {
            val currentCalendar = Calendar.getInstance()
            val callCalendar = Calendar.getInstance()
            callCalendar.timeInMillis = millis
            // Day differences are only compared within the same calendar year. A time in an
            // earlier year always falls through to the numeric date.
            return if (callCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR]) {
                if (callCalendar[Calendar.DAY_OF_YEAR] == currentCalendar[Calendar.DAY_OF_YEAR]) {
                    val hour = twoDigits( callCalendar.get(Calendar.HOUR_OF_DAY))
                    val minute = twoDigits(callCalendar.get(Calendar.MINUTE))
                    "$hour:$minute"
                } else if (currentCalendar[Calendar.DAY_OF_YEAR] - callCalendar[Calendar.DAY_OF_YEAR] == 1) {
                    context.getString(R.string.yesterday)
                } else if (currentCalendar[Calendar.DAY_OF_YEAR] - callCalendar[Calendar.DAY_OF_YEAR] < 7) {
                    dayOfWeekName(context, callCalendar[Calendar.DAY_OF_WEEK])
                } else {
                    val date = twoDigits(callCalendar.get(Calendar.DAY_OF_MONTH))
                    // Calendar.MONTH is zero-based, hence the +1. Day 5 in month index 2 gives
                    // "05/03/" followed by the four-digit year.
                    val month = twoDigits(callCalendar.get(Calendar.MONTH) + 1)
                    val year = callCalendar.get(Calendar.YEAR)
                    "$date/$month/$year"
                }
            } else {
                val date = twoDigits(callCalendar.get(Calendar.DAY_OF_MONTH))
                val month = twoDigits(callCalendar.get(Calendar.MONTH) + 1)
                val year = callCalendar.get(Calendar.YEAR)
                "$date/$month/$year"
            }
        }

        @JvmStatic
        fun formatCallDay(context: Context, millis: Long): String {
            val currentCalendar = Calendar.getInstance()
            val callCalendar = Calendar.getInstance()
            callCalendar.timeInMillis = millis
            return if (callCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR]) {
                // Same rules as formatCallTime, except the current day shows the word for today instead of the
                // time.
                if (callCalendar[Calendar.DAY_OF_YEAR] == currentCalendar[Calendar.DAY_OF_YEAR]) {
                   context.getString(R.string.today)
                } else if (currentCalendar[Calendar.DAY_OF_YEAR] - callCalendar[Calendar.DAY_OF_YEAR] == 1) {
                    context.getString(R.string.yesterday)
                } else if (currentCalendar[Calendar.DAY_OF_YEAR] - callCalendar[Calendar.DAY_OF_YEAR] < 7) {
                    dayOfWeekName(context, callCalendar[Calendar.DAY_OF_WEEK])
                } else {
                    val date = twoDigits(callCalendar.get(Calendar.DAY_OF_MONTH))
                    val month = twoDigits(callCalendar.get(Calendar.MONTH) + 1)
                    val year = callCalendar.get(Calendar.YEAR)
                    "$date/$month/$year"
                }
            } else {
                val date = twoDigits(callCalendar.get(Calendar.DAY_OF_MONTH))
                val month = twoDigits(callCalendar.get(Calendar.MONTH) + 1)
                val year = callCalendar.get(Calendar.YEAR)
                "$date/$month/$year"
            }
        }

        @JvmStatic
        fun dayOfWeekName(context: Context, i: Int): String {
            return context.resources.getString(
                when (i) {
                    Calendar.MONDAY -> R.string.monday
                    Calendar.TUESDAY -> R.string.tuesday
                    Calendar.WEDNESDAY -> R.string.wednesday
                    Calendar.THURSDAY -> R.string.thursday
                    Calendar.FRIDAY -> R.string.friday
                    Calendar.SATURDAY -> R.string.saturday
                    Calendar.SUNDAY -> R.string.sunday
                    else -> R.string.sunday
                }
            )
        }

        @JvmStatic
        fun twoDigits(number: Int): String {
            // Values under 10, including negatives, get a leading "0". Values of 10 and
            // above are printed unchanged.
            return if (number < 10) {
                "0$number"
            } else {
                number.toString()
            }
        }

        /* Library copy (Kotlin stdlib CoroutineContext.Element minusKey/plus/get): this app does not reach it.
        @JvmStatic
        fun D(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            // Removing an element's own key leaves an empty context. Any other key leaves the
            // element unchanged.
            return if (element.key == key) {
                EmptyCoroutineContext
            } else {
                element
            }
        }

        @JvmStatic
        fun G(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            // Combining with the empty context returns the element itself without folding.
            return if (context == EmptyCoroutineContext) {
                element
            } else {
                context.fold(element, j9.b_2(1)) as CoroutineContext
            }
        }

        @JvmStatic
        fun i(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            return if (element.key == key) {
                element
            } else {
                null
            }
        }
        */

        @JvmStatic
        fun requestDefaultDialer(
            context: Activity,
            activityResultLauncher: ActivityResultLauncher<Intent?>
        ) {
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?

            if (telecomManager == null || context.packageName == telecomManager.defaultDialerPackage) return

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager: RoleManager? = context.getSystemService(RoleManager::class.java)

                // If the role is unavailable or already held, this falls through to the older
                // change-default-dialer intent.
                if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER) && !roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                    val intent: Intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    activityResultLauncher.launch(intent)
                    return
                }
            }

            try {
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.packageName)
                activityResultLauncher.launch(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
                context.finish()
            }
        }

        /** [formatDuration] for a duration held as an Int (CallRecord.duration). */
        @JvmStatic
        fun formatDuration(context: Context, totalSeconds: Int): String = formatDuration(context, totalSeconds.toLong())

        @JvmStatic
        fun formatDuration(context: Context, totalSeconds: Long): String {
            // Zero parts are left out, so 0 seconds gives an empty string. 3725 gives "1 <hour> 2
            // <minute> 5 <seconds>", and a trailing space remains when seconds is 0.
            val hours = (totalSeconds / 3600).toInt()
            var remainingSeconds = totalSeconds % 3600
            val minutes = (remainingSeconds / 60).toInt()
            val seconds = (remainingSeconds % 60).toInt()

            var result = ""
            if (hours > 0) {
                result += "$hours ${context.getString(R.string.hour)} "
            }
            if (minutes > 0) {
                result += "$minutes ${context.getString(R.string.minute)} "
            }
            if (seconds > 0) {
                result += "$seconds ${context.getString(R.string.seconds)}"
            }
            return result
        }

        @JvmStatic
        fun circleStateDrawable(normalColor: Int, pressedColor: Int): StateListDrawable {
            return StateListDrawable().apply {
                setExitFadeDuration(400)
                // StateListDrawable picks the first matching state. The empty state set matches
                // everything, so it must stay after the pressed state.
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(pressedColor)
                    }
                )
                addState(
                    intArrayOf(),
                    GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(normalColor)
                    }
                )
            }
        }

        /* Library copy (androidx.core TextViewCompat setLineHeight/setLastBaselineToBottomHeight/setFirstBaselineToTopHeight): this app does not reach it.
        @JvmStatic
        fun TextView.P(lineHeight: Int) {
            d_2.k(lineHeight)
            val fontMetricsInt = paint.getFontMetricsInt(null)
            if (lineHeight != fontMetricsInt) {
                // The extra spacing is added to the font's own line height. For example, a
                // lineHeight of 60 with font metrics of 52 adds 8.
                val spacingAddition = (lineHeight - fontMetricsInt).toFloat()
                setLineSpacing(spacingAddition, 1.0f)
            }
        }

        @JvmStatic
        fun TextView.O(paddingToSet: Int) {
            d_2.k(paddingToSet)
            val fontMetricsInt = paint.getFontMetricsInt()
            // bottom and descent are positive distances below the baseline. A target of 20 with a
            // descent of 6 gives 14 of bottom padding.
            val f = if (includeFontPadding) {
                fontMetricsInt.bottom
            } else
                fontMetricsInt.descent

            // Padding is only changed when the target exceeds the font's own space. Otherwise it
            // is left as it is.
            if (paddingToSet > abs(f)) {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingToSet - f)
            }
        }

        @JvmStatic
        fun TextView.N(paddingToSet: Int) {
            d_2.k(paddingToSet)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TextViewHelper.setFirstBaselineToTopHeight(this, paddingToSet)
            } else {
                val fontMetricsInt = paint.getFontMetricsInt()
                // top and ascent are negative, so adding them works as a subtraction. A target of
                // 40 with an ascent of -30 gives 10 of top padding.
                val fAq = if (includeFontPadding)
                    fontMetricsInt.top
                else
                    fontMetricsInt.ascent

                if (paddingToSet > abs(fAq)) {
                    setPadding(paddingLeft, paddingToSet + fAq, paddingRight, paddingBottom)
                }
            }
        }
        */

        /** Finds a descendant of [view] by [id], as androidx.viewbinding's ViewBindings.findChildViewById does. */
        @JvmStatic
        fun findChildViewById(view: View, id: Int): View? { with(view) {
            // Only descendants are searched, never this view itself. The first match in child
            // order wins.
            if (this !is ViewGroup) {
                return null
            }
            val size = childCount

            for (i in 0 until size){
                val view = getChildAt(i).findViewById<View>(id)
               if (view != null) {
                   return view
               }
            }
            return null
        }
        }

        /** [findChildViewById] typed as the caller names it: `UiUtils.findChildViewById<ImageView>(view, id)`. */
        @Suppress("UNCHECKED_CAST")
        @JvmName("findChildViewByIdTyped")
        fun <T : View> findChildViewById(view: View, id: Int): T? = findChildViewById(view, id) as T?

        /* Library copies (Room MigrationContainer path search h, androidx.core ActionMode callback wrap/unwrap U/T, androidx.fragment FragmentAnim S): this app does not reach them.
        @JvmStatic
        @Suppress("ConvertTwoComparisonsToRangeCheck")
        fun TaggedDelegate.h(fromKey: Int, targetKey: Int): List<Any>? {
            @Suppress("UNCHECKED_CAST")
            val angle = this.target as LinkedHashMap<Int, TreeMap<Int, Any>>

            // Equal keys yield an empty path, while a missing step yields null, so callers can
            // tell the two apart.
            if (fromKey == targetKey) return emptyList()

            val isForward = targetKey > fromKey
            val result = mutableListOf<Any>()
            var currentKey: Int = fromKey

            while (if (isForward) {
                    currentKey < targetKey
                } else {
                    currentKey > targetKey
                }) {
                // Going forward, keys are scanned from the largest down, so each step takes the
                // biggest jump that does not pass targetKey. Going backward, keys are scanned
                // ascending for the same reason. For example, with fromKey 1, targetKey 4 and keys
                // {2, 3, 5} under 1: 5 is out of range, so 3 is taken and the walk continues from
                // 3.
                val iterator = if (isForward) {
                    angle[currentKey]?.let {
                        Pair(
                            it,
                            it.descendingKeySet()
                        )
                    }
                } else {
                    angle[currentKey]?.let {
                        Pair(
                            it,
                            it.keys
                        )
                    }
                } ?: return null

                val valuesMap = iterator.first
                val keys = iterator.second.iterator()
                var found = false

                while (keys.hasNext()) {
                    val nextKey = (keys.next() as Number).toInt()

                    // Each accepted key moves strictly toward targetKey without passing it, so the
                    // outer loop always ends.
                    val isValidKey = if (isForward) {
                        nextKey in (currentKey + 1)..targetKey
                    } else {
                        nextKey in targetKey until currentKey
                    }

                    if (isValidKey) {
                        val value = valuesMap[nextKey]!!
                        result.add(value)
                        currentKey = nextKey
                        found = true
                        break
                    }
                }

                // No usable key from the current position means no path, and any partial result is
                // dropped.
                if (!found) {
                    return null
                }
            }
            return result
        }

        @JvmStatic
        fun U(f: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            // Wrapping happens only on API 26–27, never wraps twice, and passes null through.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1 && f !is ActionModeCallbackWrapper && f != null) {
                return ActionModeCallbackWrapper( f, view)
            }
            return f
        }

        @JvmStatic
        fun ActionMode.Callback?.T(): ActionMode.Callback? {
            if (this is ActionModeCallbackWrapper) {
                // Unwrapping undoes U, so wrapped and plain callbacks can be compared.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.wrappedCallback
                } else {
                    this
                }
            }
            return this
        }

        @JvmStatic
        fun Context.S(attributeResId: Int): Int {
            val typedArray =
                this.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attributeResId))
            // -1 is returned when the attribute is not set. The array is recycled only after the
            // value is read.
            val attributeResourceId = typedArray.getResourceId(0, -1)
            typedArray.recycle()
            return attributeResourceId
        }
        */

        /* Library copy (ConstraintLayout Debug resource names o/p): this app does not reach it.
        @JvmStatic
        fun o(context: Context, id: Int): String {
            return try {
                // -1 gives "UNKNOWN". An id with no resource entry goes through f_2.g with "?"
                // instead of throwing.
                if (id == -1) "UNKNOWN" else context.resources.getResourceEntryName(id)
            } catch (e: Exception) {
                com.google.android.gms.internal.ads.f_2.g(id, "?")
            }
        }

        @JvmStatic
        fun View.p(): String {
            return try {
                context.resources.getResourceEntryName(this.id)
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }
        */

        @JvmStatic
        fun Context.pickDirectory(): String {
            val directory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // When the app-specific external directory is unavailable, the fixed
                // shared-storage path is used. The result always ends with "/pick/".
                this.getExternalFilesDir(null)?.absolutePath ?: "/storage/emulated/0"
            } else {
                "${Environment.getExternalStorageDirectory()}/Android/data/${this.packageName}"
            }
            return "$directory/pick/"
        }

        /* Library copies (ConstraintLayout Debug m/n, androidx.core getTextMetricsParams s, androidx.webkit isFeatureSupported w, Room isMigrationRequired x, Kotlin lazy(NONE) y): this app does not reach them.
        @JvmStatic
        fun m(): String {
            // Index 0 is this method's own frame, so index 1 is the caller.
            val element = Throwable().stackTrace[1]
            return ".(${element.fileName}:${element.lineNumber}) ${element.methodName}()"
        }

        @JvmStatic
        fun n(): String {
            val element = Throwable().stackTrace[1]
            return ".(${element.fileName}:${element.lineNumber})"
        }

        @JvmStatic
        fun s(textView: TextLayoutHost): TextLayoutParams {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return TextLayoutParams(TextViewHelper.getTextMetricsParams(textView))
            } else {
                // The paint is copied so the returned params do not follow later changes to the
                // view's paint.
                val paint = TextPaint(textView.paint)
                var heuristicLtr: TextDirectionHeuristic
                heuristicLtr = TextDirectionHeuristics.FIRSTSTRONG_LTR
                val breakStrategy = textView.breakStrategy
                val hyphenationFrequency = textView.hyphenationFrequency

                // Password text is always measured left to right.
                if (textView.transformationMethod is PasswordTransformationMethod) {
                    heuristicLtr = TextDirectionHeuristics.LTR
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (textView.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                    // Phone numbers follow the direction of the locale's first digit
                    val directionality = Character.getDirectionality(
                        TextViewHelper.getDigitStrings(LocaleHelper.getSymbols(textView.textLocale))[0].codePointAt(0)
                    )

                    heuristicLtr = if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                        TextDirectionHeuristics.RTL
                    } else {
                        TextDirectionHeuristics.LTR
                    }
                } else {
                    val isRtl = 1 == textView.layoutDirection
                    // Codes 2–7 are the View.TEXT_DIRECTION_* values. Any other code keeps
                    // FIRSTSTRONG_LTR unless layoutDirection is 1 (RTL).
                    when (textView.textDirection) {
                        2 ->
                            heuristicLtr = TextDirectionHeuristics.ANYRTL_LTR
                        3 ->
                            heuristicLtr = TextDirectionHeuristics.LTR;
                        4 ->
                            heuristicLtr = TextDirectionHeuristics.RTL;
                        5 ->
                            heuristicLtr = TextDirectionHeuristics.LOCALE;
                        6 ->
                            heuristicLtr = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        7 ->
                            heuristicLtr = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        else -> {
                            if (isRtl) {
                                heuristicLtr = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                            }
                        }
                    }
                }

                return TextLayoutParams(paint, heuristicLtr, breakStrategy, hyphenationFrequency)
            }
        }

        @JvmStatic
        fun w(name: String): Boolean {
            @Suppress("UNUSED_VARIABLE")
            val feature = FeatureConstants.feature
            val featureEntries = Collections.unmodifiableSet(FeatureEntry.allFeatures)
                .filter { (it as FeatureEntry).featureName.equals(name) }.toSet()

            if (featureEntries.isEmpty()) {
                // An unknown name is an error rather than false.
                throw RuntimeException("Unknown feature $name")
            }

            return featureEntries.any { (it as FeatureEntry).isDefault() || it.isExperimentDefault() }
        }

        @JvmStatic
        fun PrefetchState.x(initial: Int, target: Int): Boolean {
            // Moving from a higher to a lower value is refused when prioritizeShapeMigration is
            // set. Otherwise this returns true only if initial is not in prefetchCacheStart.
            if (initial > target && prioritizeShapeMigration) {
                return false;
            } else if (prefetchCacheStart?.let { it -> it.contains(initial) } != true) {
                return !!isPrefetchEnabledForSource
            }
            return false;
        }

        @JvmStatic
        fun y(initializer: () -> Any?): f9.c_2 {
            val lazyValue = f9.i()
            lazyValue.a = initializer
            lazyValue.b = f9.l_2.a
            return lazyValue
        }
        */

        /* Library copy (Kotlin SynchronizedLazyImpl lazy {}): the app calls Kotlin's own lazy {} instead.
        @JvmStatic
        fun z(initializer: () -> Any?): f9.j_2 {
            return f9.j_2(initializer)
        }
        */

        /* Library copies (coroutines startCoroutineCancellable R, TaskHandle close d, concurrent-futures CallbackToFutureAdapter.getFuture l, Firebase components cycle detector f): this app does not reach them.
        @JvmStatic
        fun R(
            block: Function2<*, *, *>,
            receiver: Continuation<*>,
            completion: Continuation<Any?>
        ) {
            try {
                // On failure, completion is resumed with the error and the error is still
                // rethrown, so the caller sees it as well.
                DispatchedResume.resumeCancellable(d_2.I((block as ContinuationFactory).create(receiver, completion)), Unit)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        @JvmStatic
        fun d(handle: TaskHandle) {
            handle.close(false, null)
        }

        @JvmStatic
        fun l(operation: AsyncOperation): FutureResult {
            val holder = CompleterState()
            holder.cancellationFuture = CompleterHolder()
            val result = FutureResult(holder)
            holder.future = result
            // The operation's class is the tag unless attachCompleter returns a non-null one.
            holder.tag = operation.javaClass
            try {
                val tag = operation.attachCompleter(holder)
                if (tag != null) {
                    holder.tag = tag
                }
            } catch (e: Exception) {
                result.delegate.setException(e)
            }
            return result
        }

        // Rejects duplicate single-value providers and dependency cycles among the components
        @JvmStatic
        fun f(
            componentDefinitions: ArrayList<ComponentDefinition>
        ) {
            // Kahn-style pass over the provider graph: each ComponentNode lists the nodes it
            // depends on and the nodes depending on it. Providers are grouped by ComponentKey, and
            // the flag in the key is true whenever kind is not 0.
            val candidateDefinitions: MutableMap<ComponentKey, MutableSet<ComponentNode>> =
                HashMap(componentDefinitions.size)
            for (componentDef in componentDefinitions) {
                val entry = ComponentNode(componentDef)
                for (componentType in componentDef.providedTypes) {
                    // Only kind 0 providers must be unique for a type. Other kinds may share a
                    // key, and all of them are collected in the same set.
                    val isRequired = componentDef.kind == 0
                    val key = ComponentKey(componentType, !isRequired)
                    if (!candidateDefinitions.containsKey(key)) {
                        candidateDefinitions[key] = HashSet()
                    }
                    val dependentComponents = candidateDefinitions[key]!!
                    // The check runs before the add, so the second kind 0 provider for a type
                    // throws.
                    if (!dependentComponents.isEmpty() && isRequired) {
                        throw IllegalArgumentException(
                            "Multiple components provide $componentType."
                        )
                    }
                    dependentComponents.add(entry)
                }
            }

            for (nodes in candidateDefinitions.values) {
                for (node in nodes) {
                    for (dependency in node.definition.dependencies) {
                        // Dependencies with a non-zero injection value add no edge, so they can
                        // never take part in a reported cycle.
                        if (dependency.injection != 0) {
                            continue
                        }
                        val dependencies: Set<ComponentNode>? =
                            candidateDefinitions[ComponentKey(
                                dependency.type,
                                dependency.kind == 2
                            )
                            ]
                        // A dependency with no provider is skipped here, not rejected.
                        if (dependencies.isNullOrEmpty()) {
                            continue
                        }
                        for (dependencyNode in dependencies) {
                            node.dependencies.add(dependencyNode)
                            dependencyNode.dependents.add(node)
                        }
                    }
                }
            }

            val allNodes = HashSet<ComponentNode>()
            for (nodes in candidateDefinitions.values) {
                allNodes.addAll(nodes)
            }
            // The queue starts with nodes that nothing depends on. A node joins only once its last
            // dependent has been removed.
            val s: MutableSet<ComponentNode> = HashSet()
            for (idk in allNodes) {
                if (idk.dependents.isEmpty()) {
                    s.add(idk)
                }
            }

            var visited = 0
            while (!s.isEmpty()) {
                val n: ComponentNode = s.iterator().next()
                s.remove(n)
                visited++
                for (otherNode in n.dependencies) {
                    otherNode.dependents.remove(n)
                    if (otherNode.dependents.isEmpty()) {
                        s.add(otherNode)
                    }
                }
            }

            // Every node still inside a cycle keeps at least one dependent, so it is never queued
            // and the count stays short of the definition count.
            if (visited == componentDefinitions.size) {
                return  // no cycle.
            }
            val cyclicComponents =
                ArrayList<ComponentDefinition>()
            for (idk in allNodes) {
                // Nodes left with both dependents and dependencies are reported as the cycle
                // members. This can include nodes that only lie on a path into the cycle.
                if (!idk.dependents.isEmpty() && !idk.dependencies.isEmpty()) {
                    cyclicComponents.add(idk.definition)
                }
            }
            throw p6.j_2(
                "Dependency cycle detected: ${Arrays.toString(cyclicComponents.toTypedArray())}"
            )
        }
        */
    }
}
