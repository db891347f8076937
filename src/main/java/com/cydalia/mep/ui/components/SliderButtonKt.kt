/*
 * Builds a slide-to-confirm control on a seek bar whose thumb the user drags to the right. On
 * release, progress at or above 85 animates to 100, and reaching 100 calls onSlideCompleted, while
 * lower progress animates back to 0. The label fades as progress grows, and state-list drawables
 * switch between the enabled and disabled looks. Any change of the enabled flag resets progress to
 * 0, and a touch listener lets only gestures that start near the left edge reach the seek bar.
 */
@file:JvmName("SliderButtonKt")

package com.cydalia.mep.ui.components

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.SeekBar
import kotlin.jvm.internal.Ref
import kotlin.math.abs

// Progress (in percent) from which a released slider completes instead of snapping back
private const val COMPLETION_PERCENTAGE = 85

fun Context.sliderButton(
        text: String,
        textSize: Int = 16,
        enabledColors: ColorConfig = ColorConfig(
                Color.BLACK,
                Color.WHITE,
                Color.WHITE,
                getColor(android.R.color.holo_orange_dark)
        ),
        disabledColors: ColorConfig = ColorConfig(
                Color.GRAY,
                Color.WHITE,
                Color.WHITE,
                Color.GRAY
        ),
        onSlideCompleted: () -> Any? = ::unitForSliderButton
) = CustomSeekBar(this).apply {
    minimumHeight = dip(48)
    minimumWidth = dip(120)

    // All events of one gesture share this flag: ACTION_DOWN sets it, and the later moves and the
    // release read it.
    val touchOnThumb = Ref.BooleanRef()
    val enabled = iconConfigs(text, textSize, enabledColors)
    val disabled = iconConfigs(text, textSize, disabledColors)

    // A negative state attribute matches when the view is not enabled.
    val stateBackground = StateListDrawable()
    stateBackground.addState(intArrayOf(android.R.attr.state_enabled), enabled.background)
    stateBackground.addState(intArrayOf(-android.R.attr.state_enabled), disabled.background)

    fun redrawBackground() {
        background = stateBackground
    }
    redrawBackground()

    val thumbDrawable = StateListDrawable()
    thumbDrawable.addState(intArrayOf(android.R.attr.state_enabled), enabled.icon)
    thumbDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabled.icon)
    enabledFlag.onChange { resetOnEnabledChange(this, it) }

    // The progress drawable is transparent, so no track fill is drawn behind the thumb.
    progressDrawable = getDrawable(android.R.color.transparent)
    thumb = thumbDrawable
    setPadding(Bounds(
            dip(26),
            dip(4)
    ))
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // The slider is already complete, so there is nothing to animate.
            if (progress == 100) return
            // For example, a release at 90 animates to 100 in 40 ms, and a release at 50 returns
            // to 0 in 200 ms.
            if (progress >= COMPLETION_PERCENTAGE) {
                setProgressTo(100)
            } else {
                resetProgress()
            }
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // This fires whenever progress reaches 100, whether from dragging or from the
            // completion animation.
            if (progress == 100) {
                onSlideCompleted()
            }
            // Label opacity falls linearly: progress 0 gives 255, 50 gives 128 and 100 gives 0.
            // Only the enabled label fades.
            val alpha = 255 - (progress / 100.0f * 255).toInt()
            enabled.label.setAlpha(alpha)
            redrawBackground()
        }
    })
    // The outline shadow colour setters exist only from API 28.
    if (Build.VERSION.SDK_INT >= 28) {
        val shadowColor = getColor(R.color.medium_gray)
        setOutlineAmbientShadowColor(shadowColor)
        setOutlineSpotShadowColor(shadowColor)
    }

    // Only touches that start on the thumb may move the slider
    setOnTouchListener { v, event -> onSliderTouch(touchOnThumb, this, v, event) }
}

fun onSliderTouch(touchOnThumb: Ref.BooleanRef, slider: CustomSeekBar, view: View, event: MotionEvent): Boolean =
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The test measures from the view's left edge, not from the thumb's current
                // position. With a thumb 96 px wide, a touch at x 50 goes to the seek bar, while a
                // touch at x 200 is consumed and ignored.
                touchOnThumb.element = event.x <= slider.thumb.intrinsicWidth
                !touchOnThumb.element
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> !touchOnThumb.element
            else -> false
        }

/**
 * The new flag value is ignored, so any change of the enabled flag resets the slider to 0.
 */
fun resetOnEnabledChange(slider: CustomSeekBar, enabled: Boolean) {
    slider.resetProgress()
}

fun unitForSliderButton(): Any = Unit

/**
 * Layers paint in array order, so the label sits over the tinted background and the chevron over
 * the filled oval.
 */
private fun Context.iconConfigs(
        text: String,
        textSize: Int,
        config: ColorConfig
): DrawableConfigs {
    val label = text.asDrawable(sp(textSize), config.text)
    val iconBackground = drawable(R.drawable.slider_button_background)?.apply {
        setTint(config.background)
    }
    val emptyButton = LayerDrawable(arrayOf(
            iconBackground,
            label))

    val iconBg = ShapeDrawable(OvalShape()).apply{paint.color = config.iconBackground}
    val iconFg = drawable(R.drawable.chevron)?.apply{ setTint(config.iconForeground) }
    val icon = LayerDrawable(arrayOf(iconBg, iconFg))
    return DrawableConfigs(label, icon, emptyButton)
}

private fun CustomSeekBar.resetProgress() {
    setProgressTo(0)
}

private fun CustomSeekBar.setProgressTo(newValue: Int) {
    val anim = ObjectAnimator.ofInt(this, "progress", newValue).apply{
        interpolator = AccelerateDecelerateInterpolator()
        // Duration scales with distance, 400 ms for a full sweep, and it is read from progress
        // before the animator starts.
        duration = (abs(newValue - progress) / 100f * 400).toLong()
    }
    anim.start()
}
