/*
 * Shows a white title bar with a back button that finishes the activity. It hosts an
 * MtMoneyFragment built with the search type, so the fragment's list adapter hides distances.
 */
package com.obdatix.fanli.ui.mt.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.fragment.MtMoneyFrgListAdapter
import com.obdatix.fanli.base.BaseActivity
import com.obdatix.fanli.databinding.ActivityMtSearchBinding
import com.obdatix.fanli.ui.mt.MtMoneyFragment
import com.soltarix.test.util.StatusBarHelper

/**
 * Search of the Meituan deals: MtMoneyFragment in its search mode.
 */
class MtSearchActivity : BaseActivity() {
    lateinit var binding: ActivityMtSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        StatusBarHelper().setLightStatusBar(this)
        // The title height and the back-button listener both need this layout in place. Before
        // setContentView, the findViewById calls below would find nothing.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mt_search)
        val titleView: View = findViewById(R.id.vTitle)
        setTitleHeight(titleView)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
        // After a recreation, the fragment manager restores the fragment already in flSearch.
        // Replacing it again would discard that restored fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flSearch, MtMoneyFragment.newInstance(MtMoneyFrgListAdapter.SEARCH_TYPE))
                .commit()
        }
    }
}
