/*
 * Drives a screen's fixed menu list and its user info. After setContext supplies a Context,
 * setupRecyclerView builds the list and adapter, wires the RecyclerView and fills the menu through
 * loadMenuItems. A tap is routed by the entry's type string to sharing, an activity, a QQ group
 * link or another app. fetchBean loads user info into beanLiveData, which is observed through
 * bean.
 */
package com.obdatix.fanli.viewModel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltarix.test.repository.MyRepository
import com.soltarix.test.utils.AppUtils
import com.soltarix.test.utils.ShareUtils
import com.obdatix.fanli.R
import com.obdatix.fanli.adapter.activity.MyListAdapter
import com.obdatix.fanli.bean.MyBean
import com.obdatix.fanli.bean.MyListBean
import com.obdatix.fanli.ui.activity.FeedbackActivity
import com.obdatix.fanli.ui.activity.SetActivity
import com.obdatix.fanli.view.RecyclerViewItemDivider
import kotlinx.coroutines.launch

class MyViewModel : ViewModel(){
    var myList: ArrayList<MyListBean>? = null
    var adapter: MyListAdapter? = null
    private val beanLiveData = MutableLiveData<MyBean>()
    /**
     * Same object as beanLiveData, so whatever the repository posts there reaches observers of
     * bean.
     */
    val bean : MutableLiveData<MyBean> = beanLiveData
    var repository = MyRepository()

    /**
     * Must be set through setContext before setupRecyclerView runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var context: Context
    fun setupRecyclerView(recyclerView: RecyclerView){
        // Replaces any earlier list and adapter, so each call starts from an empty list.
        this.myList = ArrayList()
        this.adapter = MyListAdapter(myList!!)
        //设置RecycleView的分割线（这里使用的自定义）
        val divider = RecyclerViewItemDivider(context, R.drawable.recyclerview_item_divider)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(divider)
        //设置recycleView的管理模式
        recyclerView.layoutManager = LinearLayoutManager(context)
        //设置适配器
        recyclerView.adapter = adapter!!
        // An item whose type matches none of these branches does nothing.
        adapter?.setOnItemClickListener { _, _, position ->
            when {
                // Matches the type values set in loadMenuItems; for example, a tap at position 2
                // reads "fk" and opens FeedbackActivity.
                myList?.get(position)?.type =="tj"-> ShareUtils.recommendToFriends(context)
                myList?.get(position)?.type =="set"-> context.startActivity(Intent(context,SetActivity::class.java))
                myList?.get(position)?.type =="fk"-> context.startActivity(Intent(context,FeedbackActivity::class.java))
                myList?.get(position)?.type =="qq"-> openQqGroup("gH4dCBCtwivZ4tnVZNQCVqtj0BUgPr4k")
                myList?.get(position)?.type =="tuijian"-> AppUtils.openApp(context,"com.example.socialapp")
            }
        }

        loadMenuItems()

    }
    /**
     * 跳转到qqGroup
     */
    fun openQqGroup(key: String): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        return try {
            this.context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Needs myList and adapter from setupRecyclerView, or the !! calls throw. Each call appends
     * all five entries again.
     */
    fun loadMenuItems(){
        myList!!.add(MyListBean().apply {
            name = "推荐给小伙伴"
            imgResource = R.mipmap.ic_tuijianhaoyou
            type = "tj"
        })
        myList!!.add(MyListBean().apply {
            name = "设置"
            imgResource = R.mipmap.ic_shezhi
            type = "set"
        })
        myList!!.add(MyListBean().apply {
            name = "意见反馈"
            imgResource = R.mipmap.ic_fankui
            type = "fk"
        })
        myList!!.add(MyListBean().apply {
            name = "加入QQ群"
            imgResource = R.mipmap.ic_jiaruqun
            type = "qq"
        })
        myList!!.add(MyListBean().apply {
            name = "大家都在用"
            imgResource = R.mipmap.ic_tuijian
            type = "tuijian"
        })
        // The entries were added after the adapter received the list, so this refresh makes them
        // appear.
        adapter!!.notifyDataSetChanged()
    }
    fun fetchBean(uuid: String){
        // The coroutine belongs to viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repository.loadMyInfo(beanLiveData, uuid)
        }
    }

    fun setContext(context: Context) {
        this.context = context
    }

}
