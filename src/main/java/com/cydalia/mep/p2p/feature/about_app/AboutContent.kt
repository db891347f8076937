/*
 * Holds the policy, terms and FAQ texts with value equality: equals compares all three, and
 * hashCode folds the same three, so equal contents hash alike.
 */
package com.cydalia.mep.p2p.feature.about_app

class AboutContent(
    val policy: String,
    val terms: String,
    val faq: String
) {
    override fun toString(): String
    {
        return "Content(policy=$policy, terms=$terms, licenses=, faq=$faq)"
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is AboutContent) return false

        if (policy != other.policy) return false
        if (terms != other.terms) return false
        return faq == other.faq
    }

    override fun hashCode(): Int {
        var result = policy.hashCode()
        result = terms.hashCode() + result * 31
        // The empty licenses text adds nothing, leaving a factor of 31 * 31
        result = faq.hashCode() + result * 961
        // For hashes 1, 2 and 3: 2 + 1·31 = 33, then 3 + 33·961 = 31716.
        return result
    }
}
