package com.obdatix.fanli.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A fragment whose subclass inflates its binding in onCreateView(inflater, container) and sets
 * itself up in initView, once its view exists.
 */
abstract class BaseDataBindingFragment : Fragment() {
    var hostActivity: FragmentActivity? = null

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun initView()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = activity
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
