/*
 * Shows a QR scanner inside an explanatory screen. onCreate builds a DecoratedBarcodeView from an
 * IntentIntegrator scan intent, set to QR codes only, with no beep and an empty prompt. It then
 * hands every decoded result to a ModuleEventHandler while scanning continues. The view is passed
 * to e.q along with the intro layout and the camera permission. qrCodeView is lateinit and set
 * only in onCreate, so onKeyDown, onPause and onResume depend on onCreate having run first.
 */
package com.cydalia.mep.p2p.feature.qrcode

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import com.bumptech.glide.d
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.cydalia.mep.npay.nasa.databinding.ModuleEventHandler
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.enroll.views.TextViewStyler
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.getBold
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.wrapContent
import com.urbanairship.e
import fi.cydalia.mep.p2p.R

class QrScanActivity : ViewModelActivity() {
    lateinit var qrCodeView: DecoratedBarcodeView
    /**
     * Built lazily, so getString and dip run only when onCreate first reads it and the activity
     * has a context.
     */
    private val layoutLazy: DeclarativeLinearLayout by lazy {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams(imageView(ContactViewAction(12))) {
                asSquare(dip(140))
                setMargin(Bounds(bottom = dip(40)))
            }
            addTextRow(this@QrScanActivity, getString(R.string.qr_code_easier_payments).getBold())
            addTextRow(this@QrScanActivity, getString(R.string.qr_code_scan_possibilities))
            addTextRow(this@QrScanActivity, getString(R.string.qr_code_all_you_need))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qrCodeView = DecoratedBarcodeView(this).also {
            // The integrator is used only to build the intent that configures the view; the empty
            // prompt leaves the view's status text blank.
            val integrator = IntentIntegrator(this).apply { setPrompt("") }
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            integrator.setBeepEnabled(false)
            it.initializeFromIntent(integrator.createScanIntent())
            it.decodeContinuous(ModuleEventHandler(3, this))
        }
        layoutParams(
            e.q(
                R.string.start_scanning, this,
                layoutLazy,
                d.v(android.Manifest.permission.CAMERA)
            ) { qrCodeView }, ContactViewAction(11)
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner handles the key first; the default handling runs only when the scanner
        // returns false.
        return qrCodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the camera preview while the activity is not in the foreground, and
        // onResume restarts it.
        qrCodeView.pause()
    }

    override fun onResume() {
        super.onResume()
        qrCodeView.resume()
    }

    companion object {
        /**
         * Called for each of the three text rows in layoutLazy; textView and dip go through the
         * activity because the receiver here is the layout.
         */
        fun DeclarativeLinearLayout.addTextRow(activity: QrScanActivity, text: String) = layoutParams(
            activity.textView(TextViewStyler(text, 7))
        ) {
            wrapContent()
            setMargin(Bounds(activity.dip(10)))
        }
    }
}
