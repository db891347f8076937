/*
 * Wraps a Throwable as a model whose equality and hash follow the wrapped error.
 */
package com.cydalia.mep.p2p.model

class ErrorResult(val error: Throwable) : BaseModel() {
    override fun equals(other: Any?) = this === other || (other is ErrorResult) && error == other.error

    override fun hashCode() = error.hashCode()
}
