/*
 * Extension properties set an ImageView's image from a resource id, a drawable or an observable of
 * either, and set its tint; each setter delegates to ConsumerField or PlainConsumerField with a
 * function that changes the view. The imageView builders create a view and run an init block on
 * it.
 */
@file:JvmName("ImageViewKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.ImageViewCompat
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

var ImageView.src_: IReadOnlyObservableData<Int> by ConsumerField { imageRes ->
    applySrc(imageRes)
}

var ImageView.src: Int by PlainConsumerField { imageRes ->
    applySrcResource(imageRes)
}

fun ImageView.applySrc(imageRes: Int?) {
    // A null resource id returns early, leaving the current image unchanged.
    val drawable = AppCompatResources.getDrawable(context, imageRes ?: return)
    setImageDrawable(drawable)
}

fun ImageView.applySrcResource(imageRes: Int?) {
    val drawable = AppCompatResources.getDrawable(context, imageRes ?: return)
    setImageDrawable(drawable)
}

var ImageView.image_: IReadOnlyObservableData<Drawable> by ConsumerField(::applyImage)

var ImageView.image: Drawable by PlainConsumerField(::applyImageDrawable)

fun applyImage(view: ImageView, drawable: Drawable) {
    // Assigns through the image property rather than calling setImageDrawable directly.
    view.image = drawable
}

fun applyImageDrawable(view: ImageView, drawable: Drawable) {
    view.setImageDrawable(drawable)
}

var ImageView.tint: Int by PlainConsumerField(::applyTintColor)

fun applyTintColor(view: ImageView, tint: Int) {
    // ColorStateList.valueOf applies the one color to every view state.
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(tint))
}

fun Context.imageView(init: ImageView.() -> Any? = ::emptyAction): ImageView {
    val imageView = ImageView(this)
    imageView.init()
    return imageView
}

@JvmName("imageViewOf")
fun imageView(context: Context, init: ImageView.() -> Any? = ::emptyAction) = context.imageView(init)

fun emptyAction(view: ImageView) = Unit
