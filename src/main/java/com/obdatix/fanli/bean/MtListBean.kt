/*
 * One group-buy row bound by MtMoneyFrgListAdapter. Its nested CouponPackDetail holds a skuViewId
 * and a platform, both null by default.
 */
package com.obdatix.fanli.bean

class MtListBean {
    var name: String = ""
    var shopName: String = ""
    var picurl: String = ""
    var price: String = ""
    var distance: String = ""
    var couponPackDetail: CouponPackDetail? = null

    class CouponPackDetail {
        var skuViewId: String? = null
        var platform: Int? = null
    }
}
