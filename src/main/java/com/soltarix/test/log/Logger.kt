/*
 * Writes to Android's Log under the shared tag fanli; the two-argument e uses the caller's tag.
 */
package com.soltarix.test.log

import android.util.Log

object Logger {
    private const val TAG = "fanli"

    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
