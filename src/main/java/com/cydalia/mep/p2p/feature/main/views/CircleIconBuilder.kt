/*
 * Styles an ImageView as a tinted circle behind the given icon, with padding on every side.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.widget.ImageView
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.tint
import fi.cydalia.mep.p2p.R

class CircleIconBuilder(
  private val context: Context,
  private val iconRes: Int,
  private val tintColor: Int
) : (ImageView) -> Unit {

  override fun invoke(image: ImageView) {
    // If the circle drawable is null, the second block still runs, so the icon and padding are set
    // but the background becomes null.
    context.getDrawable(R.drawable.shape_circle)?.also {
      it.tint = tintColor
    }.also {
      image.background = it
      image.setSrc(iconRes)
      image.setPadding(Bounds(context.dip(12)))
    }
  }

}
