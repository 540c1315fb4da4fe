/*
 * Shows online music as tabs. When the lazy base asks for data, one GET request fetches a column
 * list. The entry named 最热 and the sub-columns of the entry named 分类 become CategoryEntity items,
 * and each item becomes an OnlineMusicFragment page in the view pager with a matching tab title.
 * The fragments list is filled only inside that response and handed to the pager adapter as is.
 * Each pause broadcasts a stop-playing event.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.adapter.MyPagerAdapter
import com.jalletia.musicEdit.base.BaseLazy2Fragment
import com.jalletia.musicEdit.bean.CategoryEntity
import com.jalletia.musicEdit.databinding.FragmentDownloadBinding
import com.jalletia.musicEdit.event.MessageEvent
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [DownloadFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DownloadFragment : BaseLazy2Fragment<FragmentDownloadBinding>() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Pages for the pager, in tab order; onDataLoad appends one per item and passes this same list
     * to MyPagerAdapter.
     */
    private val fragments: ArrayList<Fragment> by lazy { ArrayList() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDownloadBinding {
        return FragmentDownloadBinding.inflate(inflater, container, false)
    }

    override fun initView() {
    }

    /**
     * The base class calls this when data should load. The StringCallback methods run after the
     * request completes, and tabs are built only from a reply that has both data and cols.
     */
    override fun onDataLoad() {
        OkHttpUtils.get()
            .url("https://api.kuyinyun.com/p/q_col_sub")
            .addParams("a", "YOUR_APP_ID")
            .addParams("id", "319825")
            .build()
            .execute(object : StringCallback() {
                // A failure is told; the pager gets no adapter and stays empty.
                override fun onError(call: Call, e: Exception, id: Int) {
                    Toaster.show("加载失败，请检查网络")
                }

                override fun onResponse(response: String, id: Int) {
                    // A screen left before the answer has no view (nor host) to build tabs in.
                    if (view == null) return
                    val json = JSONObject(response)
                    // A reply without the columns (an error reply) builds no tabs.
                    val data = json.optJSONObject("data") ?: return


                    val array = data.optJSONArray("cols") ?: return
                    var cols: String? = null
                    var zui_re: String? = null
                    if (array.length() > 0) {
                        // The loop keeps the JSON text of the entry named 最热 and the cols value of
                        // the entry named 分类; if a name repeats, the later entry wins.
                        for (i in 0 until array.length()) {
                            if (TextUtils.equals(array.getJSONObject(i).getString("name"), "最热")) {
                                zui_re = array.getJSONObject(i).toString()
                            }
                            if (TextUtils.equals(array.getJSONObject(i).getString("name"), "分类")) {
                                // getString gives the nested cols value as JSON text, which Gson
                                // parses below into a list.
                                cols = array.getJSONObject(i).getString("cols")
                            }
                        }
                    }

                    // Without the 分类 sub-columns no tabs are built, even if 最热 was found.
                    if (TextUtils.isEmpty(cols)) {
                        return
                    }

                    val items = ArrayList<CategoryEntity>()

                    // The 最热 entry, when present, becomes the first tab, ahead of the categories.
                    if (zui_re != null) {
                        items.add(Gson().fromJson(zui_re, CategoryEntity::class.java))
                    }
                    items.addAll(
                        Gson().fromJson(
                            cols,
                            object : TypeToken<List<CategoryEntity>>() {}.type
                        )
                    )
                    // Titles line up by index with the pages: with 最热 and three categories, items
                    // has 4 entries, title[0] is the 最热 name, and pages 0–3 are built from the
                    // same items.
                    val title = arrayOfNulls<String>(items.size)
                    for (i in 0..items.size - 1) {
                        title[i] = items[i].name
                        fragments.add(OnlineMusicFragment.newInstance(items[i]))
                    }
                    mViewBinding.viewPager.adapter = MyPagerAdapter(childFragmentManager, fragments, title)
                    // A limit equal to the item count keeps every page alive once created; in the
                    // example above it is 4.
                    mViewBinding.viewPager.offscreenPageLimit = items.size
                    mViewBinding.slidingTabLayout.setViewPager(mViewBinding.viewPager,title)
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Sent on every pause so pages playing audio can stop once this screen is no longer in
        // front.
        EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_STOP_PLAYING))
    }



    companion object {
        /**
         * Stores both values in the arguments bundle, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            DownloadFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

}
