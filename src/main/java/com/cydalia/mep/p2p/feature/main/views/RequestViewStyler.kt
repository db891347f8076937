/*
 * Styles either one view or one set of LinearLayout parameters, and the case number fixed at
 * construction picks which. The text cases cast to TextView, case 21 casts to ImageView, and the
 * rest cast to LinearLayout.LayoutParams, so the caller must pass the matching kind or a
 * ClassCastException is thrown. The instance keeps only the case and the context, so it can be
 * reused for any number of views with the same role.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.wrapContent
import fi.cydalia.mep.p2p.R

class RequestViewStyler(private val case: Int, private val context: Context) :
    (Any) -> Unit {

  override fun invoke(view: Any) {
    // Each case styles either a view or the layout params it is added with.
    when (case) {
      0 -> {
        (view as TextView).also {
          it.text = context.getString(R.string.qr_code_display_title)
          // Cases 0 and 28 and the fallback use the fixed Color.BLACK. Cases 9, 11 and 14 read
          // their colours from resources, and cases 5 and 24 leave the text colour as it was.
          it.textColor = Color.BLACK
          it.gravity = Gravity.CENTER_HORIZONTAL
          it.font = R.font.cydalia_bold
          it.textSize = 16f
        }
      }
      1 -> {
        (view as LinearLayout.LayoutParams).also {
          // The size wraps its content, and the margins come from one Bounds built from 72, 72, 48
          // and 34 dp.
          it.wrapContent()
          it.setMargin(
              Bounds(
                  context.dip(72),
                  context.dip(72),
                  context.dip(48),
                  context.dip(34)
              )
          )
        }
      }

      // asSquare gets one size, 160 dp here and 200 dp in case 8, and only the bottom margin is
      // set.
      2 -> {
        (view as LinearLayout.LayoutParams).also {
          it.asSquare(context.dip(160))
          it.setMargin(Bounds(bottom = context.dip(44)))
        }
      }

      3 -> {
        (view as LinearLayout.LayoutParams).also {
          it.width = context.dip(232)
          it.height = context.dip(42)
          it.setMargin(Bounds(bottom = context.dip(32)))
        }
      }

      // RequestContentBuilder adds its select-contact button with this case: wrapped size, 16 dp
      // of margin above and 36 dp below.
      4 -> {
        (view as LinearLayout.LayoutParams).also {
          it.wrapContent()
          it.setMargin(Bounds(top = context.dip(16), bottom = context.dip(36)))
        }
      }

      5 -> {
        (view as TextView).also {
          it.text = context.getString(R.string.request_base_title)
          it.textSize = 20f
          it.gravity = Gravity.CENTER
        }
      }

      6 -> {
        (view as LinearLayout.LayoutParams).also {
          it.width = ViewGroup.LayoutParams.MATCH_PARENT
          it.height = context.dip(60)
        }
      }

      // RequestContentBuilder adds its contact field with this case, laid out as a row with
      // margins built from three 15 dp values and one 60 dp value.
      7 -> {
        (view as LinearLayout.LayoutParams).also {
          it.asRow()
          it.setMargin(
              Bounds(
                  context.dip(15),
                  context.dip(15),
                  context.dip(15),
                  context.dip(60)
              )
          )
        }
      }

      8 -> {
        (view as LinearLayout.LayoutParams).also {
          it.asSquare(context.dip(200))
          it.setMargin(Bounds(top = context.dip(24)))
        }
      }

      9 -> {
        (view as TextView).also {
          it.text = context.getString(R.string.change_phone_number_title)
          it.textColor = context.getColor(R.color.darkBlue)
          it.textSize = 22f
          it.font = R.font.cydalia_bold
          it.gravity = Gravity.CENTER
        }
      }

      10 -> {

        (view as LinearLayout.LayoutParams).also {
          it.asRow()
          it.setMargin(
              Bounds(
                  left = context.dip(40),
                  right = context.dip(40),
                  top = context.dip(32)
              )
          )
        }
      }

      11 -> {
        (view as TextView).also {
          it.text = context.getString(R.string.change_phone_number_description)
          it.textSize = 16f
          it.textColor = context.getColor(R.color.cydalia_gray)
          it.gravity = Gravity.CENTER
        }
      }

      12 -> {
        (view as LinearLayout.LayoutParams).also {
          // This differs from case 10 only in its top margin, 24 dp instead of 32 dp.
          it.asRow()
          it.setMargin(
              Bounds(
                  left = context.dip(40),
                  right = context.dip(40),
                  top = context.dip(24)
              )
          )
        }
      }

      13 -> {
        (view as LinearLayout.LayoutParams).also {
          it.width = context.dip(282)
          it.height = ViewGroup.LayoutParams.WRAP_CONTENT
          it.setMargin(Bounds(top = context.dip(20), bottom = context.dip(40)))
        }
      }

      14 -> {
        (view as TextView).also {
          it.text = context.getString(R.string.remove_account_text)
          it.textSize = 16f
          it.textColor = context.getColor(R.color.cydalia_gray)
        }
      }

      15 -> {
        (view as LinearLayout.LayoutParams).also {
          it.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A height of 0 with weight 1 makes the view take the space left over in a vertical
            // LinearLayout after the other children are measured.
            it.height = 0
            it.weight = 1f
            it.setMargin(
                Bounds(
                    left = context.dip(28),
                    right = context.dip(28),
                    top = context.dip(32)
                )
            )
          }
        }
      }

      16 -> {
        (view as LinearLayout.LayoutParams).also {
          // This has the same 282 dp width as case 13, but it centres itself horizontally and sets
          // only a bottom margin of 49 dp.
          it.width = context.dip(282)
          it.height = ViewGroup.LayoutParams.WRAP_CONTENT
          it.bottomMargin = context.dip(49)
          it.gravity = Gravity.CENTER_HORIZONTAL
        }
      }

      17 -> {
        (view as LinearLayout.LayoutParams).also {
          // Cases 17 and 19 set the same 32 dp square with a 24 dp left margin. Cases 18 and 20
          // also match each other, so a change made to one case does not carry over to its twin.
          it.asSquare(context.dip(32))
          it.setMargin(Bounds(left = context.dip(24)))
        }
      }

      18 -> {
        (view as LinearLayout.LayoutParams).also {
          // In a horizontal LinearLayout, weight 1 lets this child take the width its siblings
          // leave free.
          it.marginStart = context.dip(24)
          it.gravity = Gravity.CENTER_VERTICAL
          it.weight = 1f
        }
      }

      19 -> {
        (view as LinearLayout.LayoutParams).also {
          it.asSquare(context.dip(32))
          it.setMargin(Bounds(left = context.dip(24)))
        }
      }

      20 -> {
        (view as LinearLayout.LayoutParams).also {
          it.marginStart = context.dip(24)
          it.gravity = Gravity.CENTER_VERTICAL
          it.weight = 1f
        }
      }

      21 -> {
        (view as ImageView).also {
          it.setSrc(R.drawable.arrow_right)
          // The content description gives screen readers a label for the arrow, which has no
          // visible text.
          it.contentDescription = context.getString(R.string.my_details_phone)
        }

      }

      22 ->
        (view as LinearLayout.LayoutParams).also {
          it.wrapContent()
          // The view keeps its natural size, centred vertically, with a 24 dp gap on its end side.
          it.marginEnd = context.dip(24)
          it.gravity = Gravity.CENTER_VERTICAL
        }
      23 -> {
        (view as LinearLayout.LayoutParams).also {
          it.matchParent()
          // matchParent sizes the params to the parent, and the 10 dp end margin keeps a gap on
          // the end side.
          it.marginEnd = context.dip(10)
        }
      }
      24 -> {
        (view as TextView).also {
          it.gravity = Gravity.CENTER
          it.text = context.getString(R.string.chat_with_myself_rationale)
        }
      }
      25 -> {
        (view as LinearLayout.LayoutParams).also {
          it.setMargin(
              Bounds(
                  context.dip(40),
                  context.dip(20)
              )
          )
        }
      }
      26 -> {

        (view as LinearLayout.LayoutParams).also {
          it.asRow()
          it.setMargin(
              Bounds(context.dip(20))
          )
        }
      }
      27 -> {
        (view as LinearLayout.LayoutParams).also {
          it.setMargin(
              Bounds(bottom = context.dip(20))
          )
        }
      }
      28 -> {
        (view as TextView).also {
          it.text = context.getString(R.string.payment_details_date)
          it.textSize = 16f
          it.textColor = Color.BLACK
          it.font = R.font.cydalia_bold
        }
      }
      else -> {
        (view as TextView).also {
          // Every case number not listed above, including negatives, ends up here and sets the
          // archive id label. It shares its size, colour and font with case 28.
          it.text = context.getString(R.string.payment_details_archive_id)
          it.textSize = 16f
          it.textColor = Color.BLACK
          it.font = R.font.cydalia_bold
        }
      }
    }
  }


}
