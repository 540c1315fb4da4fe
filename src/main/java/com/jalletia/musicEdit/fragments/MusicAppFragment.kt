/*
 * Offers nine buttons, each of which opens SearchAppMusicActivity with its own search_type from 1
 * to 9 and the host's audioType as the multiple_choose extra. initView makes this fragment the
 * single click listener for all nine, and onClick picks the button by comparing the clicked view
 * with each binding view in turn. Nothing is loaded; onDataLoad is empty.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalletia.musicEdit.activity.AudioShowActivity
import com.jalletia.musicEdit.activity.SearchAppMusicActivity
import com.jalletia.musicEdit.base.BaseLazy2Fragment
import com.jalletia.musicEdit.databinding.FragmentMusicAppBinding
import com.jalletia.musicEdit.ext.startActivityData

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MusicAppFragment : BaseLazy2Fragment<FragmentMusicAppBinding>(), View.OnClickListener {
    /**
     * Set from the arguments bundle in onCreate, which newInstance fills.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMusicAppBinding {
        // Inflates with the fragment's own layoutInflater and no container, so root layout
        // attributes that need a parent are not applied at inflate time.
        return FragmentMusicAppBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // One listener serves all nine views and onClick tells them apart, so a new button needs
        // both a line here and a branch there.
        mViewBinding.appMusic1.setOnClickListener(this)
        mViewBinding.appMusic2.setOnClickListener(this)
        mViewBinding.appMusic3.setOnClickListener(this)
        mViewBinding.appMusic4.setOnClickListener(this)
        mViewBinding.appMusic5.setOnClickListener(this)
        mViewBinding.appMusic6.setOnClickListener(this)
        mViewBinding.appMusic7.setOnClickListener(this)
        mViewBinding.appMusic8.setOnClickListener(this)
        mViewBinding.appMusic9.setOnClickListener(this)
    }

    /**
     * No data to fetch; the buttons are static.
     */
    override fun onDataLoad() {
    }

    /**
     * Views are matched by identity, top to bottom; a null or unlisted view matches no branch and
     * nothing starts. Example: tapping appMusic4 starts the search with search_type 4.
     */
    override fun onClick(v: View?) {
        when {
            v == mViewBinding.appMusic1 -> {
                // frg is cast to AudioShowActivity to read audioType, so every branch needs frg to
                // be that activity; with any other type the cast throws ClassCastException.
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 1)
                }
            }
            v == mViewBinding.appMusic2 -> {
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 2)
                }
            }
            v == mViewBinding.appMusic3 -> {
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 3)
                }
            }
            v == mViewBinding.appMusic4 -> {
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 4)
                }
            }
            v == mViewBinding.appMusic5 -> {
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 5)
                }
            }
            v == mViewBinding.appMusic6 -> {
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 6)
                }
            }
            v == mViewBinding.appMusic7 -> {
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 7)
                }
            }
            v == mViewBinding.appMusic8 -> {
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 8)
                }
            }
            // Last branch; in every branch the button number and search_type are the same, 1
            // through 9.
            v == mViewBinding.appMusic9 -> {
                startActivityData(frg, SearchAppMusicActivity::class.java) {
                    it.putExtra("multiple_choose", (frg as AudioShowActivity).audioType)
                    it.putExtra("search_type", 9)
                }
            }
        }
    }


    companion object {
        /**
         * Stores both values in the arguments bundle, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MusicAppFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
