/*
 * Holds a fixed run of ten `&#160;` HTML entities, 60 characters in all, which AccountSummary
 * places between name and amount.
 */
package com.cydalia.mep.p2p.feature.payment

object Spacing {
	val nbspRun = "&#160;".repeat(10)
}
