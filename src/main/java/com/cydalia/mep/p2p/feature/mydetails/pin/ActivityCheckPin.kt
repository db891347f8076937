package com.cydalia.mep.p2p.feature.mydetails.pin

/**
 * PIN check screen; subclasses decide what an accepted PIN does and which label is shown. The
 * check itself (five tries against the stored PIN hash, then the reset dialog, logout and login)
 * is BasePinActivity's.
 */
abstract class ActivityCheckPin : BasePinActivity() {

    abstract fun onPinAccepted()

    abstract fun labelText(): String

    override fun dismiss() = onPinAccepted()

    override fun getPin(): String = labelText()

    /** Shown when the app locks after inactivity; only the right PIN closes it. */
    class OnLock : ActivityCheckPin() {

        override fun onPinAccepted() {
            finish()
        }

        override fun labelText(): String {
            return ""
        }

        /**
         * Back does not close the lock screen.
         */
        override fun onBackPressed() {
            // no-op
        }
    }

    /** Asks for the current PIN before it may be changed, then opens the PIN setup. */
    class BeforeChange : ActivityCheckPin() {

        override fun onPinAccepted() {
            // The check is passed, so the setup screen opens directly.
            launcher.openPinSetup(true)
            finish()
        }

        override fun labelText(): String {
            return getString(fi.cydalia.mep.p2p.R.string.pin_check_text_existing)
        }
    }
}
