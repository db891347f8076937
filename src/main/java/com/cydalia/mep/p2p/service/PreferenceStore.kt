/*
 * Typed reads and writes over SharedPreferences: the runtime type of the default or the value
 * picks the matching getter or putter, and any other type throws UnknownType. Writes go through
 * apply, so they are visible in memory at once and reach disk in the background.
 */
package com.cydalia.mep.p2p.service

import android.content.SharedPreferences
import java.io.Serializable

class PreferenceStore(private val preferences: SharedPreferences) {

    operator fun get(key: String, default: Serializable?): Any? {
        when {
            // A null default carries no type to go by, so the key is read as a String.
            default == null -> return preferences.getString(key, null)
            default is String -> return preferences.getString(key, default)
            default is Int -> return preferences.getInt(key, default)
            default is Long -> return preferences.getLong(key, default)
            default is Float -> return preferences.getFloat(key, default)
            default is Boolean -> return preferences.getBoolean(key, default)
            default is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                val set = preferences.getStringSet(key, default as Set<String>)
                return set
            }
            else -> throw UnknownType()
        }
    }

    fun set(value: Any?, key: String) {
        val editor = preferences.edit()

        when {
            // Putting a null string removes the key, so a later get returns the caller's default.
            value == null -> editor.putString(key, null)
            value is String -> editor.putString(key, value)
            value is Int -> editor.putInt(key, value)
            value is Float -> editor.putFloat(key, value)
            value is Long -> editor.putLong(key, value)
            value is Boolean -> editor.putBoolean(key, value)
            value is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                val set = value as Set<String>
                editor.putStringSet(key, set)
            }
            else -> throw UnknownType()
        }

        editor.apply()
    }

    /** A value of a type SharedPreferences cannot hold. */
    class UnknownType : IllegalArgumentException("Unsupported preference type")
}
