package _COROUTINE

import android.content.Context
import android.content.res.Configuration
import com.cydalia.mep.p2p.feature.psd2.PSD2Result
import io.reactivex.subjects.SingleSubject
import java.util.Locale

/**
 * The app's own small helpers, merged into one class under this package name.
 */
object a {

    /**
     * The subject the running PSD2 consent waits on; PSD2Activity hands the redirect's code and
     * state, or its error, on to it.
     */
    @JvmField
    @Volatile
    var d_2: SingleSubject<PSD2Result>? = null

    /** The context in the given locale, for the app's resources to follow the chosen language. */
    @JvmStatic
    fun B(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /** Its argument, unchanged: the latest value wins where two are merged. */
    @JvmStatic
    fun <T> r(value: T): T = value
}
