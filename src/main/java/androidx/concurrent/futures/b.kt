package androidx.concurrent.futures

/**
 * The app's own error kept under this package name: a failure identified by a code (3 no trust
 * manager, 5 and 6 permission refused, 7 push not ready, 8 signing order missing, 10 empty
 * download) or described by a message (a failed sign-in page load).
 */
class b private constructor(@JvmField val code: Int, message: String) : RuntimeException(message) {

    constructor(code: Int) : this(code, "Error $code")

    constructor(message: String) : this(0, message)
}
