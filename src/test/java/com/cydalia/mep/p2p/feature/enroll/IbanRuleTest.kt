package com.cydalia.mep.p2p.feature.enroll

import com.google.zxing.oned.rss.expanded.decoders.l
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The account rule enrolment rests on: a Finnish IBAN whose check digits pass mod 97. */
class IbanRuleTest {

    @Test
    fun typedIbanIsNormalisedAndItsCheckDigitsDecide() {
        assertTrue(l.isValidIban(l.normalizeIban("fi21 1234 5600 0007 85")))
        assertFalse(l.isValidIban("FI2112345600000786"))
        assertFalse(l.isValidIban("SE4550000000058398257466"))
        assertFalse(l.isValidIban("FI21123456000007"))
    }
}
