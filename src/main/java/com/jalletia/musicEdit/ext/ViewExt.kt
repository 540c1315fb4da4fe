/*
 * Extension helpers for starting activities, debouncing clicks, toggling visibility, building
 * rounded or gradient backgrounds, and wiring up a ViewPager2 or RecyclerView. Each activity
 * starter builds an explicit Intent to the given class, and the data variants let a lambda fill
 * that Intent before launch. The functions ending in "Of" forward to the Context versions for
 * callers that pass the context as an argument. Every view using the click debouncer shares one
 * top-level timestamp.
 */
package com.jalletia.musicEdit.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.AdaptScreenUtils

/**
 * 启动Activity
 * @receiver Context
 * @param cls Class<*>
 * @return Unit
 */
fun Context.startActivity(cls: Class<*>) {startActivity(Intent(this, cls))}

/**
 * 跳转
 * @receiver Context
 * @param cls Class<*>
 * @param data Intent.(Intent) -> Unit: the intent as receiver and as its parameter
 */
fun Context.startActivityData(cls: Class<*>, data: Intent.(Intent) -> Unit) {
    // The lambda gets the intent as both receiver and argument, so either putExtra(...) or
    // it.putExtra(...) works inside it.
    this.startActivity(Intent(this, cls).apply { data(this, this) })
}

// activity启动

fun Activity.startActivity(cls: Class<*>) {startActivity(Intent(this, cls))}

/**
 * 跳转
 * @receiver Activity
 * @param cls Class<*>
 * @param data Intent.(Intent) -> Unit: the intent as receiver and as its parameter
 */
fun Activity.startActivityData(cls: Class<*>, data: Intent.(Intent) -> Unit) {
    this.startActivity(Intent(this, cls).apply { data(this, this) })
}

// The same, called with the context as the first argument.
@JvmName("startActivityOf")
fun startActivity(context: Context, cls: Class<*>) = context.startActivity(cls)

@JvmName("startActivityDataOf")
fun startActivityData(context: Context, cls: Class<*>, data: Intent.(Intent) -> Unit) =
    context.startActivityData(cls, data)
fun Activity.startActivityForResults(cls: Class<*>, code: Int, data: (Intent) -> Unit) {
    // The request code is handed back in onActivityResult so results can be told apart.
    this.startActivityForResult(Intent(this, cls).apply { data(this) }, code)
}

// fragment启动

fun Fragment.startActivity(cls: Class<*>) {
    startActivity(Intent(this.requireContext(), cls))
}

/**
 * Every setOnClick listener shares this value, so a click on one view also blocks clicks on any
 * other view within the interval.
 */
var lastNavTime = 0L
/**
 * 点击防抖
 * @receiver View
 * @param interval Long
 * @param callback Function1<View, Unit>
 */
fun View.setOnClick(interval: Long = 500, callback: (View) -> Unit) {
    this.setOnClickListener {
        val nowTime = System.currentTimeMillis()
        // With an interval of 500 and the last accepted click at 1000 ms, a click at 1400 is
        // dropped and does not move the mark; a click at 1500 runs and becomes the new mark.
        if (nowTime >= lastNavTime + interval) {
            lastNavTime = nowTime
            callback(this)
        }
    }
}

fun ViewPager2.init(
    fragmentStateAdapter: FragmentStateAdapter,
    enabled: Boolean = false
): ViewPager2 {
    // With input disabled, swiping does nothing and pages change only from code.
    this.isUserInputEnabled = enabled
    this.adapter = fragmentStateAdapter

    return this
}

fun View.visibility(visible: Boolean) {
    // INVISIBLE rather than GONE, so a hidden view keeps its layout space.
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
fun View.visibilityNay(gone:Int = View.GONE) {
    // Either hidden state becomes VISIBLE; a visible view takes gone, which defaults to GONE but
    // can be INVISIBLE.
    this.visibility = when(this.visibility) {
        View.GONE ->
            View.VISIBLE
        View.INVISIBLE ->
            View.VISIBLE
        else ->
            gone
    }
}
fun View.setRadiusAndColor(color:String,radius:Float){
    val bg= GradientDrawable()
    // Color.parseColor throws IllegalArgumentException on an unknown color string, and this radius
    // is used as raw pixels.
    bg.setColor(Color.parseColor(color))
    bg.cornerRadius=radius
    this.background =bg
}
fun View.setRadiusAndColor(color:Int,radius:Float,strokeWidth:Int=1,strokeColor: Int=Color.WHITE){
    val bg= GradientDrawable()
    bg.setColor(color)
    // The radius is converted from pt to px here, but the stroke width is used in px as given.
    bg.cornerRadius=AdaptScreenUtils.pt2Px(radius).toFloat()
    bg.setStroke(strokeWidth,strokeColor)
    this.background =bg
}
fun View.setRadiusAndColors(orientation: GradientDrawable.Orientation, colors:IntArray, radius:Float){
    val bg= GradientDrawable(orientation, colors)
    bg.cornerRadius=AdaptScreenUtils.pt2Px(radius).toFloat()
    this.background =bg
}
fun RecyclerView.init(
    layoutManager: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    isScroll: Boolean = true
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = bindAdapter
    // isScroll controls nested scrolling only, not whether the list itself scrolls.
    this.isNestedScrollingEnabled = isScroll

    return this
}
