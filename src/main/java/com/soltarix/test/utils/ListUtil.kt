/*
 * Counts a list's elements through one shared instance kept in the companion.
 */
package com.soltarix.test.utils

class ListUtil {
    fun count(list: List<*>): Int = list.size

    companion object {
        val instance = ListUtil()
    }
}
