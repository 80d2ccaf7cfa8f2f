package com.obdatix.fanli.adapter.fragment

import com.obdatix.fanli.bean.MainListBean

/** The cards of ElmHotFragment's two-column grid, as ElmFragment's; taps are handled by the fragment. */
class ElmHotListAdapter(list: ArrayList<MainListBean>) : ElmFrgListAdapter(list)
