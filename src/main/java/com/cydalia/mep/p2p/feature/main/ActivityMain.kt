/*
 * Hosts the main screen as four tabs whose views are built lazily by the create functions on
 * ActivityMain and switched by tabbedPageNavigation from currentPage. The selected tab survives
 * recreation through the saved instance state. Every tab change finishes any contextual action
 * mode when off the home tab and records a screen view. Chat state changes start, retitle or
 * finish the action mode handled by ActionModeCallback. The lateinit presenters and helpers must
 * be set by the time onCreate reads them, or access throws.
 */
package com.cydalia.mep.p2p.feature.main

import android.os.Build
import android.os.Bundle
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.common.analytics.ScreenView
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.components.utils.Permission
import com.cydalia.mep.p2p.components.utils.PermissionResult
import com.cydalia.mep.p2p.components.utils.PermissionSubjectHolder
import com.cydalia.mep.p2p.components.utils.checkPermission
import com.cydalia.mep.p2p.components.utils.requestPermission
import com.cydalia.mep.p2p.components.utils.shouldRequestPermission
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.communication.CommunicationEntryOpener
import com.cydalia.mep.p2p.feature.main.views.Defaults
import com.cydalia.mep.p2p.feature.payment.PaymentPresenter
import com.cydalia.mep.p2p.feature.recipient.RecipientLoader
import com.cydalia.mep.p2p.feature.recipient.views.NoRecipient
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.Page
import com.cydalia.mep.ui.components.emitViewEvent
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.tabbedPageNavigation
import com.cydalia.mep.ui.components.binding.ObservableData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

class ActivityMain : ViewModelActivity() {
    lateinit var navigator: Navigator
    lateinit var chatViewModel: MainPresenter
    lateinit var balanceViewModel: PaymentPresenter
    lateinit var currentUserViewModel: MainUserProfileObserver
    lateinit var contactViewModel: RecipientLoader
    lateinit var entryOpener: CommunicationEntryOpener
    lateinit var analytics: TealiumTracker
    lateinit var store: AccessTokenManager

    /**
     * Non-null only while the contextual mode is shown; set in checkIfMultipleSelectionActionMode
     * and cleared by ActionModeCallback.onDestroyActionMode.
     */
    var actionMode: ActionMode? = null

    val currentPage = ObservableData(MainTab.HOME)

    /**
     * Built on first access; onCreate reaches the four tab views when it lists the pages, while
     * the bottom sheet waits until it is first shown.
     */
    private val homeView: View by lazy { createHomeView() }
    private val requestView: View by lazy { createRequestView() }
    private val payView: DeclarativeLinearLayout by lazy { createPayView() }
    val bottomSheetView: BottomSheetDialog by lazy { createBottomSheet() }
    private val moreView: View by lazy { createMoreView() }

    val actionModeCallback = ActionModeCallback(this)

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity, instead of returning to them.
     */
    override fun onBackPressed() = finishAffinity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The runtime notification permission exists from API 33 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Ask for the notification permission; the answer arrives through onRequestPermissionsResult
            val activityRef = WeakReference(this)
            val permission = Permission.POST_NOTIFICATION
            // The subject must exist before the request, since onRequestPermissionsResult pushes
            // the answer into it.
            PermissionSubjectHolder.subject = PublishSubject.create()
            Single.defer { checkPermission(activityRef, permission) }
                .observeOn(AndroidSchedulers.mainThread())
                .map { shouldRequestPermission(it) }
                .flatMapCompletable { requestPermission(activityRef, permission, it) }
                .subscribe()
        }

        // The presenters receive this activity's lifecycle events.
        lifecycle.addObserver(chatViewModel)
        lifecycle.addObserver(balanceViewModel)
        lifecycle.addObserver(currentUserViewModel)

        // A fresh start has no bundle and falls back to HOME; a recreated activity gets the tab
        // stored by onSaveInstanceState.
        currentPage.set(savedInstanceState?.get("currentPage") as MainTab? ?: MainTab.HOME)

        layoutParams(
            tabbedPageNavigation(
                currentPage,
                listOf(
                    Page(MainTab.HOME, homeView),
                    Page(
                        MainTab.REQUEST,
                        requestView,
                        { no.nordicsemi.android.support.v18.scanner.b.g(this@ActivityMain) },
                        {
                            emitViewEvent(Defaults.instance)
                            no.nordicsemi.android.support.v18.scanner.b.g(this@ActivityMain)
                        }
                    ),
                    Page(
                        MainTab.PAY,
                        payView,
                        // Entering the tab drops the loaded lists, so the contacts are loaded again.
                        { commitState(contactViewModel) { copy(phoneContacts = null, recentContacts = null) } },
                        {
                            emitViewEvent(NoRecipient.INSTANCE)
                            no.nordicsemi.android.support.v18.scanner.b.g(this@ActivityMain)
                        }
                    ),
                    Page(MainTab.MORE, moreView)
                )
            )
        ) { matchParent() }

        // Listen to tab changes
        currentPage.onChange(::checkActionModeMenu)
        // Each chat state change re-evaluates whether the action mode is needed.
        chatViewModel.state.onChange(::checkIfMultipleSelectionActionMode)

        com.urbanairship.util.n.b(this, _COROUTINE.a.r(requestView as ViewGroup))
        // Together with onResume, this records a screen view on every tab switch and every return
        // to the activity.
        currentPage.onChange { trackCurrentScreen() }

        if (P2PApp.forcePsd2) {
            Toast.makeText(this, "Mocking as PSD2 user!", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        trackCurrentScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key that onCreate reads back.
        outState.putSerializable("currentPage", currentPage.get())
    }

    /**
     * Whenever leaving the home tab, finish the action mode if any (the action mode should be accessible only from the home tab)
     */
    private fun checkActionModeMenu(selectedPage: MainTab) {
        if (selectedPage != MainTab.HOME) {
            actionMode?.finish()
        }
    }

    /**
     * When at least one chat is selected, put the view in contextual action mode; otherwise finish it
     */
    private fun checkIfMultipleSelectionActionMode(state: MainState) {
        val selectedChats = state.selectedChats
        if (selectedChats.isEmpty()) {
            // finish() runs onDestroyActionMode, which nulls actionMode and dispatches
            // CLEAR_SELECTION; if that reaches here again, the empty selection and null mode make
            // it a no-op.
            actionMode?.finish()
        } else {
            if (actionMode == null) {
                // startActionMode can return null, which the safe call below allows for.
                actionMode = startActionMode(actionModeCallback)
            }
            // The title is the count, e.g. three selected chats show "3".
            actionMode?.title = selectedChats.size.toString()
        }
    }

    private fun trackCurrentScreen() {
        analytics.track {
            // The when covers the four tabs with no else, so adding a tab requires a path here.
            when (currentPage.get()) {
                MainTab.HOME -> ScreenView("/home")
                MainTab.REQUEST -> ScreenView("/request")
                MainTab.PAY -> ScreenView("/send")
                MainTab.MORE -> ScreenView("/more")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the subject that the permission chain in onCreate waits on.
        PermissionSubjectHolder.subject.onNext(PermissionResult(requestCode, permissions, grantResults))
    }
}
