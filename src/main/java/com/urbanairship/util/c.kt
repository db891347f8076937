package com.urbanairship.util

import android.content.Context
import android.content.res.ColorStateList
import android.media.AudioManager
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R
import com.cydalia.mep.p2p.utils.ApiResult
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The app's own loading views and small helpers, merged into one class by the shrinker; it is also
 * the base of the rows of the payment details list.
 */
abstract class c {

    companion object {

    /** A full-screen loading view: a spinner over [bgColor], with [text] below it when given. */
    @JvmStatic
    @JvmOverloads
    fun r(context: Context, text: IReadOnlyObservableData<String>? = null, bgColor: IReadOnlyObservableData<Int>? = null): DeclarativeLinearLayout =
        context.verticalLayout {
            gravity = Gravity.CENTER
            val background = bgColor?.get() ?: context.getColor(R.color.white)
            setBackgroundColor(background)
            bgColor?.onChange { setBackgroundColor(it) }
            val spinnerColor = if (bgColor == null) context.getColor(R.color.darkBlue) else context.getColor(R.color.white)
            layoutParams(q(context, ObservableData(0), ObservableData(spinnerColor))) {
                width = context.dip(48)
                height = context.dip(48)
            }
            if (text != null) {
                layoutParams(context.textView {
                    gravity = Gravity.CENTER
                    setTextColor(spinnerColor)
                    this.text = text.get()
                    text.onChange { this.text = it }
                }) { topMargin = context.dip(16) }
            }
        }

    /** The same with Kotlin's default-argument mask: a set bit leaves that argument out. */
    @JvmStatic
    fun r(context: Context, text: IReadOnlyObservableData<String>?, bgColor: IReadOnlyObservableData<Int>?, mask: Int): DeclarativeLinearLayout =
        r(context, if (mask and 1 != 0) null else text, if (mask and 2 != 0) null else bgColor)

    /** An indeterminate spinner in [color] on [bgColor] (0 leaves it transparent). */
    @JvmStatic
    fun q(context: Context, bgColor: IReadOnlyObservableData<Int>, color: IReadOnlyObservableData<Int>): DeclarativeFrameLayout =
        context.frameLayout {
            setBackgroundColor(bgColor.get())
            bgColor.onChange { setBackgroundColor(it) }
            val spinner = ProgressBar(context).apply {
                isIndeterminate = true
                indeterminateTintList = ColorStateList.valueOf(color.get())
                color.onChange { indeterminateTintList = ColorStateList.valueOf(it) }
            }
            layoutParams(spinner) { gravity = Gravity.CENTER }
        }

    /** A call that answers with no body, as a Single that emits once it completes. */
    @JvmStatic
    fun x(call: Completable): Single<Any> = call.toSingleDefault(ApiResult)

    /** The key click sound of the keypad. */
    @JvmStatic
    fun y(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
    }
}
}
