/*
 * Reads the enrolment state from the view-model store and splits it into one observable per field,
 * so each view rebinds only when its own field changes. The status observable drives a declarative
 * switcher that swaps screens, while a second copy of it fires step side effects. Those effects
 * include handing the PSD2 consent link to the state. The options menu and onActivityResult feed
 * user actions back into the same state through commitState.
 */
package com.cydalia.mep.p2p.feature.enroll

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.google.firebase.crashlytics.internal.model.u0
import com.google.zxing.oned.rss.expanded.decoders.l
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.components.views.DataBinder
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.p2p.feature.communication.CommunicationActionRunner
import com.cydalia.mep.p2p.feature.enroll.views.DecommissionBannerBuilder
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFormLayout2
import com.cydalia.mep.p2p.feature.enroll.views.EnrollLayout
import com.cydalia.mep.p2p.feature.enroll.views.RecommendationLayoutBuilder
import com.cydalia.mep.p2p.feature.enroll.views.VerifyLayoutFactory
import com.cydalia.mep.p2p.feature.enroll.views.accountSelectionView
import com.cydalia.mep.p2p.feature.psd2.Required
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.cardView
import com.cydalia.mep.ui.components.drawable
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.verticalLayout
import com.urbanairship.util.c
import fi.cydalia.mep.p2p.R
import kotlinx.coroutines.launch
import org.altbeacon.beacon.service.g

/**
 * Enrolment after the first bank login: phone number, SMS code, PSD2 consent when the bank asks for
 * it, bank account, confirmation; then the main screen. Each step is a screen of the switcher over
 * EnrollmentData.getStatus(); the model (enrollmentController) runs the step through
 * EnrollmentService whenever an input is submitted.
 */
class ActivityEnrollment : ViewModelActivity() {

    /** The screen launcher; the injector sets it under this name. */
    var navigator: Navigator
        get() = launcher
        set(value) {
            // The setter replaces launcher itself, so whatever is set here is what the whole
            // activity launches screens with.
            launcher = value
        }
    /**
     * Must be injected before onCreate: viewModelKey casts it, and reading a lateinit before
     * assignment throws.
     */
    lateinit var enrollmentController: l
    /**
     * accountAdder returns this same instance, so replacing it also changes accountAdder.
     */
    lateinit var enrollmentCoordinator: g
    lateinit var enrollmentService: EnrollmentService

    /** Asks the user for an IBAN and checks it; null when the dialog is cancelled. */
    val accountAdder: g
        get() = enrollmentCoordinator

    /** Request code of the PSD2 consent screen. */
    val psd2RequestCode = 141

    /**
     * Assigned only in onCreate; reading either layout earlier throws.
     */
    lateinit var contentLayout: Any
    lateinit var overlayLayout: Any

    /**
     * Assigned in onCreate before the menu is first built; onCreateOptionsMenu reads it to decide
     * whether the add-account item exists.
     */
    private lateinit var addAccountVisible: ObservableData<Boolean>

    /**
     * The cast is unchecked, so a controller of another type fails only where the data is used,
     * not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun viewModelKey(): TokenService<EnrollmentData> = enrollmentController as TokenService<EnrollmentData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current snapshot only seeds the observables below; later values arrive through the
        // onChange binders.
        val data = getDataFor(viewModelKey())
        val current = data.get()

        val status = ObservableData(current.getStatus())
        data.onChange(DataBinder(status, 29))
        val phone = ObservableData(current.phoneNumber)
        data.onChange(DataBinder(phone, 22))
        val code = ObservableData(current.verificationCode)
        data.onChange(DataBinder(code, 26))
        val iban = ObservableData(current.accountIban)
        data.onChange(DataBinder(iban, 25))
        val confirmed = ObservableData(current.confirmed)
        data.onChange(DataBinder(confirmed, 23))
        // Nulls are replaced so views never see them: no accounts becomes an empty list, no
        // profile a fresh UserProfile, and no error an empty string.
        val accounts = ObservableData<List<Account>>(current.accounts ?: emptyList())
        data.onChange(DataBinder(accounts, 21))
        val profile = ObservableData(current.profile ?: UserProfile())
        data.onChange(DataBinder(profile, 24))
        val error = ObservableData(current.errorDescription ?: "")
        data.onChange(DataBinder(error, 27))
        val codeUsed = ObservableData(current.smsCodeUsed)
        // These two fields are copied by ObservableBinder rather than DataBinder.
        data.onChange(ObservableBinder(codeUsed, 1))
        addAccountVisible = ObservableData(false)
        data.onChange(ObservableBinder(addAccountVisible, 0))
        // invalidateOptionsMenu makes Android call onCreateOptionsMenu again, so toggling the flag
        // adds or removes the item.
        addAccountVisible.onChange { invalidateOptionsMenu() }

        // Step changes act once per change; the switcher itself follows every state update.
        val step = ObservableData(status.get())
        status.onChange { step.set(it) }
        step.onChange(EnrollmentEventHandler(this, 0))
        // Committing from markPsd2Started moves the status off PSD2_SIGNING_NEEDED, so this fires
        // again only if the state returns to that step.
        step.onChange { if (it == EnrollmentStatus.PSD2_SIGNING_NEEDED) markPsd2Started() }

        // One loading view serves the four waiting statuses listed in the first Screen below.
        val loading = c.r(this, null, ObservableData(getColor(R.color.darkBlue)), 1)
        // Each Screen maps a status, or a set of statuses, to its view. The retry on the ERROR
        // screen commits resetValidation, so the step the error came from is shown again.
        val screens = listOf(
            Screen(setOf(EnrollmentStatus.WAITING_DATA, EnrollmentStatus.PSD2_SIGNING_NEEDED,
                    EnrollmentStatus.PSD2_SIGNING_IN_PROGRESS, EnrollmentStatus.DONE), loading),
            Screen(EnrollmentStatus.ERROR,
                    u0.m(this, error, { commitState(viewModelKey()) { resetValidation() } })),
            Screen(EnrollmentStatus.USE_CYDALIA_RECOMMENDATION,
                    verticalLayout(RecommendationLayoutBuilder(this, EnrollmentEventHandler(this, 3), 0))),
            Screen(EnrollmentStatus.ENTER_PHONE_NUMBER,
                    accountSelectionView(this, phone, EnrollmentEventHandler(this, 1), EnrollFormLayout2(this, status, phone)),
                    titled(R.string.enroll_title_phone)),
            Screen(EnrollmentStatus.ENTER_VERIFICATION_CODE,
                    accountSelectionView(this, code, EnrollmentEventHandler(this, 5),
                            VerifyLayoutFactory(this, code, codeUsed, EnrollmentEventHandler(this, 5), EnrollModel(this))),
                    titled(R.string.enroll_title_code)),
            Screen(EnrollmentStatus.ENTER_ACCOUNT,
                    accountSelectionView(this, iban, EnrollmentEventHandler(this, 4), EnrollLayout(accounts, this)),
                    titled(R.string.enroll_title_account)),
            Screen(EnrollmentStatus.ENTER_CONFIRMATION,
                    accountSelectionView(this, confirmed, EnrollmentEventHandler(this, 1), EnrollLayout(this, profile)),
                    titled(R.string.enroll_title_confirm))
        )
        contentLayout = verticalLayout {
            layoutParams(cardView(DecommissionBannerBuilder(9, this@ActivityEnrollment))) {}
        }
        overlayLayout = frameLayout(DecommissionBannerBuilder(10, this))
        // The switcher is bound to status, not step, so it follows every state update.
        frameLayout(DeclarativeViewBuilder(this, status, screens, 3)).layoutParams {}
    }

    /**
     * Builds the third Screen argument of each input step from a string resource id.
     */
    private fun titled(title: Int): () -> Unit = CommunicationActionRunner(this, title, {}, 1)

    // The consent screen is open: the step moves on so that it is opened only once.
    private fun markPsd2Started() {
        commitState(viewModelKey()) {
            // A status of null or any type other than Required leaves the state unchanged. Only a
            // Required status has its openBankingUrl passed to PsdSigningCommit, whose result
            // becomes the new state.
            val required = psd2SigningStatus as? Required
            if (required == null) this
            else PsdSigningCommit(0, required.openBankingUrl, null)(this) as EnrollmentData
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (addAccountVisible.get()) {
            // The item has group 0, id 201 and order 0, and it is shown in the action bar as an
            // icon.
            menu.add(0, 201, 0, R.string.add_bank_account).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener(MenuItemClickHandler(this@ActivityEnrollment, 0))
                setIcon(this@ActivityEnrollment.drawable(R.drawable.ic_add))
            }
        }
        // The base class's result still decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are handled by super alone.
        if (requestCode != psd2RequestCode) return
        val extras = data?.extras
        // Only RESULT_OK with extras submits. Missing keys become empty strings, so the coroutine
        // always receives two non-null strings.
        if (resultCode == Activity.RESULT_OK && extras != null) {
            val state = extras.getString("psd2SigningResponseStatus") ?: ""
            val code = extras.getString("psd2SigningResponseCode") ?: ""
            // The submission runs in a coroutine, so the result callback returns at once.
            launch { SubmitEnrollmentCoroutine(this@ActivityEnrollment, state, code)() }
        } else {
            // Without consent the accounts are typed in by hand.
            commitState(viewModelKey()) { copy(psd2SigningStatus = null) }
        }
    }
}
