/*
 * Turns the banner request's JSON-object reply into a MainBanner and publishes it to the caller's
 * LiveData; failure and array replies change nothing.
 */
package com.soltarix.test.repository

import androidx.lifecycle.MutableLiveData
import com.soltarix.test.callback.JsonHttpCallback
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.log.Logger
import com.obdatix.fanli.bean.MainBanner
import org.json.JSONArray
import org.json.JSONObject

class BannerCallback(private val mainBannerBean: MutableLiveData<MainBanner>) : JsonHttpCallback() {
    override fun onSuccess(code: Int, response: JSONObject?) {
        Logger.e("banner==$response")
        // A null response reaches the parser as the text "null", because Kotlin's toString on a
        // null receiver returns that string.
        val banner = JsonUtils.fromJson(
            response.toString(),
            MainBanner::class.java
        )

        mainBannerBean.value = banner
    }

    override fun onFailure(code: Int, errorMsg: String) {
    }

    override fun onArray(code: Int, array: JSONArray?) {
    }


}
