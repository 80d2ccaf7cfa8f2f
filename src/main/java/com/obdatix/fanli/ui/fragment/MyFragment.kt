/*
 * Shows a profile screen that fills the user's name from a result looked up by device id. initView
 * gets the view model, gives it the host activity and the list view, then registers the observer.
 * After that it starts the fetch and draws a fixed avatar image. The name is shown only when the
 * result's status is "0".
 */
package com.obdatix.fanli.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soltarix.test.util.DeviceUtil
import com.soltarix.test.common.JsonUtils
import com.soltarix.test.util.StatusBarHelper
import com.soltarix.test.log.Logger
import com.obdatix.fanli.R
import com.obdatix.fanli.base.BaseDataBindingFragment
import com.obdatix.fanli.databinding.FragmentMyBinding
import com.obdatix.fanli.viewModel.MyViewModel

class MyFragment : BaseDataBindingFragment() {

    private lateinit var myViewModel: MyViewModel
    private lateinit var fragmentMyBinding: FragmentMyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        fragmentMyBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false)
        return fragmentMyBinding.root
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        activity?.let { StatusBarHelper().setLightStatusBar(it) }
        myViewModel = ViewModelProvider(this).get(MyViewModel::class.java)
        // hostActivity!! throws if the fragment has no host at this point.
        myViewModel.setContext(hostActivity!!)
        myViewModel.setupRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvMyList))

        // The observer is registered before fetchBean starts the lookup.
        observeUserInfo()
        val deviceId = DeviceUtil.getDeviceId(hostActivity)
        Logger.e("deviceId===$deviceId")
        myViewModel.fetchBean(deviceId)
        // Crops the loaded image into a circle.
        val options: RequestOptions = RequestOptions.circleCropTransform()
        // The fixed icon loaded here is the avatar; no user image is used.
        val myIcon = resources.getDrawable(R.mipmap.icon_wmt)
        Glide.with(hostActivity!!).load(myIcon).apply(options).into(fragmentMyBinding.ivAvatar)
    }

    private fun observeUserInfo() {
        myViewModel.bean.observe(this, { bean ->
            Logger.e("deviceId===" + JsonUtils.toJson(bean))
            // With any other status the name text stays as the layout set it; a null cnname shows
            // empty text.
            if (bean.status == "0") {
                requireView().findViewById<TextView>(R.id.tvName).text =
                    bean.data?.cnname
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
