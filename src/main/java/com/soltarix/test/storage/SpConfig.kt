package com.soltarix.test.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store. The Application calls init once; get returns the stored value of
 * the default's type, or the default.
 */
object SpConfig {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("sp_config", Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        else -> sp.getString(key, default as String?)
    } as T

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getString(key: String, default: String): String = get(key, default)

    fun putString(key: String, value: String) = put(key, value)
}
