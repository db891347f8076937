package com.cydalia.mep.p2p.components.viewModelActivity

/**
 * Ignores its argument. This turns a value computed ahead of time into a state-update block.
 */
class ConstantFunction<T>(private val value: T) : (Any?) -> T {

    /**
     * Every kind the callers pass (0 from ViewModelObserver, 1 from the login and enrolment jobs)
     * gives the same constant block.
     */
    constructor(kind: Int, value: T) : this(value)

    override fun invoke(p1: Any?): T {
        return value
    }
}
