/*
 * Data class holding type, resId and name; showTag and tag have defaults and may be omitted.
 */
package com.jalletia.musicEdit.bean

data class MenuInfo(val type: Int, val resId: Int, val name: String, val showTag:Boolean = false,
                    val tag:String="")
