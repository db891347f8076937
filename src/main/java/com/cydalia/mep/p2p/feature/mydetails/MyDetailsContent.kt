/*
 * Pairs a user profile with a locale, as the loaded content of the details screen.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.model.json.UserProfile
import java.util.Locale

data class MyDetailsContent(val profile: UserProfile, val locale: Locale)
