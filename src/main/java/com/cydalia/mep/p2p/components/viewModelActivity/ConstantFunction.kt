package com.cydalia.mep.p2p.components.viewModelActivity

/**
 * Ignores its argument. This turns a value computed ahead of time into a state-update block.
 */
class ConstantFunction<T>(private val value: T) : (Any) -> T {

    override fun invoke(p1: Any): T {
        return value
    }
}
