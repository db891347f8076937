@file:JvmName("ImageViewKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

/**
 * Observable variant of src: each value is a drawable resource id.
 */
var ImageView.src_: IReadOnlyObservableData<Int> by ConsumerField { imageRes ->
    val drawable = com.bumptech.glide.d.j(context, imageRes)
    setImageDrawable(drawable)
}

var ImageView.src: Int by PlainConsumerField { imageRes ->
    val drawable = com.bumptech.glide.d.j(context, imageRes)
    setImageDrawable(drawable)
}

/**
 * Delegates to image so both properties set the drawable the same way.
 */
var ImageView.image_: IReadOnlyObservableData<Drawable> by ConsumerField { drawable ->
    image = drawable
}

var ImageView.image: Drawable by PlainConsumerField { drawable ->
    setImageDrawable(drawable)
}

/**
 * ColorStateList.valueOf applies one tint to every view state.
 */
var ImageView.tint: Int by PlainConsumerField { tint ->
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tint))
}

/**
 * init runs before return, so the view is configured but has no parent yet.
 */
fun Context.imageView(init: ImageView.() -> Unit = {}): ImageView {
    val imageView = ImageView(this)
    imageView.init()
    return imageView
}
