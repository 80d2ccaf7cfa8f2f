/*
 * Parses JSON strings into classes, and back, through one shared Gson.
 */
package com.soltarix.test.common

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun toJson(any: Any?): String = gson.toJson(any)
}
