/*
 * Fetches accounts for the entered credentials and stores them in the enrollment view model. On
 * any Throwable it commits a ViewConfigurator carrying the error instead.
 */
package com.cydalia.mep.p2p.feature.enroll

import com.cydalia.mep.p2p.components.viewModelActivity.ConstantFunction
import com.cydalia.mep.p2p.components.views.ViewConfigurator

class SubmitEnrollmentCoroutine(
    private val enrollment: ActivityEnrollment,
    private val userName: String,
    private val password: String
) {
    suspend operator fun invoke() {
        try {
            val enrollmentService = enrollment.enrollmentService
            val data = enrollment.getDataFor(enrollment.viewModelKey()).get()
            val accountData = enrollmentService.fetchAccounts(data, userName, password)
            val key = enrollment.viewModelKey()
            val registry = enrollment.registry
            val store = registry.B(key)
            // The store's monitor is held during the update, so it does not interleave with other
            // code that synchronizes on the same store.
            synchronized(store) {
                store.holder.update(ConstantFunction(1, accountData))
            }
        } catch (t: Throwable) {
            enrollment.commitState(enrollment.viewModelKey(), ViewConfigurator(enrollment, 3, t))
        }
    }
}
