/*
 * Holds app-wide helpers: the agreement gate, the channel read from manifest meta-data, the
 * foreground and main-activity lookups, several duration formatters, and daily free-use quotas
 * kept in SPUtils preferences. The quota methods share the "make_time" and "make_count" keys.
 * hasMake resets the count when the stored date differs from today, setMakeCount increments it,
 * and getFreeUseCount only reads it, so the counts reflect today only after hasMake has run today.
 * The single lazy Gson instance backs both JSON helpers.
 */
package com.jalletia.musicEdit.ext

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.MainActivity
import com.jalletia.musicEdit.base.AppConfig
import com.mivetec.jar.code.BaseEvent
import com.mivetec.jar.uitls.MemberSanUtil
import com.mivetec.jar.uitls.cache.SanSPUtils
import com.mivetec.jar.view.dialog.pop.XieyiCenterPop4
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Random

object AppUtil {

    /**
     * Built on first use and then reused by object2String and GsonToBean.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Returns false at once when the agreement is not yet stored, without waiting for the user's
     * answer. The XieyiCenterPop4 callback later saves the choice and, only on agreement, posts
     * BaseEvent "show_agree_xieyi" on the default EventBus for listeners to resume.
     */
    fun isAgreeXieyi(activity: Activity): Boolean{
        if(!SanSPUtils.isAgreeAppXieyi()){
            XieyiCenterPop4(activity) {
                SanSPUtils.setAppXieyiStatus(it)
                if(it){
                    EventBus.getDefault().post(BaseEvent("show_agree_xieyi"))
                }
            }
            return false
        }else{
            return true
        }
    }

    /**
     * Reads APP_CHANNEL from the application meta-data. A missing key gives "", and any exception,
     * including absent meta-data, is caught and also gives "".
     */
    fun getAppChannel(): String{
        try {
            val packageInfo =
                Utils.getApp().packageManager.getApplicationInfo(
                    Utils.getApp().packageName,
                    PackageManager.GET_META_DATA
                )
            val appChannel = packageInfo.metaData.getString("APP_CHANNEL")
            return appChannel?:""
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return ""
        }
    }
    fun isHuaweiChannel():Boolean{
        // Exact, case-sensitive match against "huawei" or "honor"; the channel is read twice.
        return TextUtils.equals("huawei",getAppChannel()) || TextUtils.equals("honor",getAppChannel())
    }

    fun getMainActivity(): Activity?{
        // Returns the first tracked activity whose class is exactly MainActivity, so subclasses do
        // not match; returns null when none is open.
        val atyList = ActivityUtils.getActivityList()
        var mainActivity: Activity? = null
        for(act in atyList){
            if(act.javaClass ==  MainActivity::class.java){
                mainActivity = act
                break
            }
        }
        return mainActivity
    }

    fun getSecTimeText(time: Long): String {
        // Worked in Float. For example, 65_500 ms gives sec 65.5, fraction 0.5, minute 1, second
        // 5, and the text "1:05.5".
        var sec = time * 1f / 1000
        var fraction = sec - sec.toLong()
        sec = sec.toLong().toFloat()
        var day = sec.toLong() / (24 * 3600)
        var hour = sec.toLong() % (24 * 3600) / 3600
        var minute = sec.toLong() % 3600 / 60
        var second = sec.toLong() % 60

        var text = ""
        // Days and hours are not zero-padded, and they are omitted when zero.
        text += if(day > 0) "$day " else ""
        text += if(hour > 0) "$hour" + ":" else ""
        // Minutes are padded only when an hour is shown, and dropped when both minutes and hours
        // are zero, so 5_000 ms gives "05.0".
        text += if(minute > 9) "$minute" + ":" else
            (
                    (if(hour>0)"0" else "") +
                    (if(minute > 0 || hour > 0)"$minute" + ":" else "")
                    )
        text += if(second > 9) "$second" else "0" + second
        var tenths = (fraction * 10).toInt()
        // Caps the tenth at one digit.
        if (tenths > 9) tenths = 9
        text += ".$tenths"
        return text
    }

    
    /**
     * Non-positive input gives "00:00.0". In the middle branch, min holds seconds and sec holds
     * minutes: 83_250 gives "01:23.250". Milliseconds come from unitFormat2 without padding, so
     * 1_005 gives "00:01.5".
     */
    fun msecToTime(msec: Int): String {
        if (msec <= 0) {
            return "00:00.0"
        }
        var min: Int? = null
        var hour: Int? = null
        var sec = msec / 1000
        var temp = sec / 60
        val ms = msec % 1000

        var hhmmss = ""
        if (sec < 60) {
            hhmmss = "00:" + unitFormat(sec) + ".${unitFormat2(ms)}"
        } else if (temp < 60) {
            min = sec % 60
            sec = temp
            hhmmss = unitFormat(sec) + ":" + unitFormat(min) + ".${unitFormat2(ms)}"
        } else {
            min = temp % 60
            temp = temp / 60
            hour = temp
            // Seconds are the remainder after removing whole hours and minutes, for example
            // 3_725_000 ms gives "01:02:05.0".
            sec = sec - hour * 3600 - min * 60
            hhmmss = unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(sec) + ".${unitFormat2(ms)}"

        }

        return hhmmss
    }

    fun unitFormat2(i: Int): String {
        // Plain decimal with no padding, unlike unitFormat.
        return "" + i
    }

    /**
     * Empty or null input gives "00:00", and so does a string that does not parse as a Long,
     * because the exception is caught. For example, "125000" gives "02:05" and "3723000" gives
     * "01:02:03". Hours are not wrapped.
     */
    fun formatMillisecond(millisecond: String?): String {
        if(TextUtils.isEmpty(millisecond)) return "00:00"
        try{

        val totalSeconds = millisecond!!.toLong() / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
        }catch (e: java.lang.Exception){
            return "00:00"
        }
    }


    /** Video durations (DiyVideoView, MyVideo) are Ints. */
    fun formatMillisecond(millisecond: Int): String = formatMillisecond(millisecond.toLong())

    /**
     * Uses the same layout as the String overload; non-positive input gives "00:00".
     */
    fun formatMillisecond(millisecond: Long): String {
        if(millisecond <=0) return "00:00"
        val totalSeconds = millisecond / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Always shows hours, for example 59_000 gives "00:00:59"; non-positive input gives
     * "00:00:00".
     */
    fun formatMillisecond2(millisecond: Long): String {
        if(millisecond <=0) return "00:00:00"
        val totalSeconds = millisecond / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return  String.format("%02d:%02d:%02d", hours, minutes, seconds)

    }


    /**
     * Takes seconds, not milliseconds. Below one hour it gives "mm:ss"; otherwise "hh:mm:ss", for
     * example 3_725 gives "01:02:05". Non-positive input gives "00:00".
     */
    fun secToTime(time: Int): String {
        var retStr: String? = null
        var hour: Int? = null
        var minute: Int? = null
        var second: Int? = null
        if (time <= 0)
            return "00:00"
        else {
            minute = time / 60
            if (minute < 60) {
                second = time % 60
                retStr = unitFormat(minute) + ":" + unitFormat(second)
            } else {
                hour = minute / 60
                // From 100 hours on (time ≥ 360_000), a fixed "99:59:59" is returned.
                if (hour > 99)
                    return "99:59:59"
                minute = minute % 60
                second = time - hour * 3600 - minute * 60
                retStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
            }
        }
        return retStr
    }

    /**
     * Pads only 0–9 to two digits; negatives and values of 10 or more pass through unchanged.
     */
    fun unitFormat(i: Int): String {
        var retStr: String? = null
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i)
        else
            retStr = "" + i
        return retStr
    }

    @Throws(IOException::class)
    fun getMediaDuration(videoPath: String?): Long {
        var mmr: MediaMetadataRetriever? = null
        try{
            mmr = MediaMetadataRetriever()
            mmr.setDataSource(videoPath)
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val duration = durationStr?.toLong()?:0L
            mmr.release()
            return duration
        }catch (e: java.lang.Exception){
            e.printStackTrace()
            mmr?.release()
            return 0
        }catch (e: Throwable){
            mmr?.release()
            throw e
        }
    }

    /**
     * Members always pass, and so does anyone with the lasting "take_is_comment" flag. Otherwise
     * the first call on a new date stores the date, clears "take_comment_use" and returns false;
     * later calls that day return that flag.
     */
    fun hasComment(): Boolean{
        if(MemberSanUtil.isMember()) return true

        if(SPUtils.getInstance().getBoolean("take_is_comment", false)) return true

        val lastDate = SPUtils.getInstance().getString("take_comment_time")
        // The date is a local-time "yyyy-MM-dd" string, so the quota rolls over when this string
        // changes.
        val todayDate = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        if(!TextUtils.equals(lastDate, todayDate)){
            SPUtils.getInstance().put("take_comment_time", todayDate)
            SPUtils.getInstance().put("take_comment_use", false)
            return false
        }else{
            return SPUtils.getInstance().getBoolean("take_comment_use", false)
        }
    }

    /**
     * Daily quota of 3 for non-members. A new date stores the date, resets the count to 0 and
     * returns true; the same day returns true while the count is below 3. For example, count 2
     * passes, and after setMakeCount the count is 3 and the next check fails.
     */
    fun hasMake(): Boolean{
        if(MemberSanUtil.isMember()) return true

        val lastDate = SPUtils.getInstance().getString("make_time")
        val todayDate = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        if(!TextUtils.equals(lastDate, todayDate)){
            SPUtils.getInstance().put("make_time", todayDate)
            SPUtils.getInstance().put("make_count", 0)
            return true
        }else{
            val count = SPUtils.getInstance().getInt("make_count", 0)
            return count < 3
        }
    }

    /**
     * Never counts members, and stops at 3. It does not compare dates, so it relies on hasMake
     * having reset the count for today.
     */
    fun setMakeCount(){
        if(MemberSanUtil.isMember()) return

        val count = SPUtils.getInstance().getInt("make_count", 0)
        if(count < 3){
            SPUtils.getInstance().put("make_count", count + 1)
        }
    }

    fun getFreeUseCount(): Int{
        // Remaining free uses, floored at 0. It ignores membership and the stored date.
        var count = 3 -  SPUtils.getInstance().getInt("make_count", 0)
        if(count < 0) count = 0
        return count
    }

    fun object2String(obj: Any): String {
        return gson.toJson(obj)
    }

    /**
     * Types are resolved through the raw Class, so generic parameters of T are not kept.
     */
    fun <T> GsonToBean(gsonString: String, cls: Class<T>): T {
        // 根据泛型和类class生成实体类对象
        return gson.fromJson<T>(gsonString, cls)
    }

    /**
     * Decimal digits only; a length of 0 or less gives "".
     */
    fun getRandomString(length: Int): String {
        val str = "0123456789"
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            val number = random.nextInt(10)
            sb.append(str[number])
        }
        return sb.toString()
    }

    /**
     * Writes each entry as "<key>value</key>" on its own line, in the map's iteration order, using
     * the value's toString. For example, mapOf("a" to 1) gives "<xml>\n<a>1</a>\n</xml>".
     */
    fun map2Xml(map: Map<String,Any>): String{
        val sb = StringBuffer()
        sb.append("<xml>\n")
        for(item in map.entries){
            val key = item.key
            val value = item.value
            sb.append("<${key}>$value</${key}>\n")
        }
        sb.append("</xml>")
        return sb.toString()
    }

    fun audioType2String(audioType: Int): String{
        // Maps an AppConfig.Type to its label resource; any unlisted type falls back to
        // R.string.done.
        val id = when(audioType){
            AppConfig.Type.AUDIO_MINE_WORK -> R.string.my_works
            AppConfig.Type.AUDIO_CLIP -> R.string.audio_clip
            AppConfig.Type.AUDIO_SPLICE -> R.string.music_splice
            AppConfig.Type.AUDIO_MIX -> R.string.mixing
            AppConfig.Type.AUDIO_TYPE_CHANGE -> R.string.type_change
            AppConfig.Type.AUDIO_RING -> R.string.ring_setting
            AppConfig.Type.AUDIO_CHANGE_VOICE -> R.string.music_change
            AppConfig.Type.AUDIO_EXTRACT_ACCOMPAN -> R.string.extract_accompan
            AppConfig.Type.AUDIO_STEREO_SEPARATION -> R.string.stereo_01
            AppConfig.Type.AUDIO_STEREO_COMPOSE -> R.string.stereo_02
            AppConfig.Type.AUDIO_STEREO_SURROUND -> R.string.stereo_03
            AppConfig.Type.AUDIO_EXTRACT_AUDIO -> R.string.audio_extraction
            AppConfig.Type.AUDIO_CHANGE_SPEED_PITCH -> R.string.speed_change
            AppConfig.Type.FADE_IN_OUT -> R.string.fade_in_out
            AppConfig.Type.RECORDER -> R.string.recorder
            AppConfig.Type.AUDIO_DENOISE -> R.string.audio_denoising
            AppConfig.Type.AUDIO_VIDEO_SYNTHESIS -> R.string.audio_video_synthesis
            AppConfig.Type.VOLUME_CONTROL -> R.string.volume_control
            AppConfig.Type.BLANK_AUDIO -> R.string.blank_audio
            AppConfig.Type.VOICE_SEPARATION -> R.string.voice_separation
            AppConfig.Type.AUDIO_REVERSE -> R.string.audio_reverse
            AppConfig.Type.TEXT_DUBBING -> R.string.text_dubbing
            AppConfig.Type.AUDIO_EFFECTS -> R.string.audio_effects

            else -> R.string.done
        }
        return StringUtils.getString(id)
    }

    fun isForeground(activity: Activity): Boolean {
        return isForeground(activity, activity.javaClass.name)
    }

    fun isForeground(
        context: Context?,
        className: String
    ): Boolean {
        // A null context or empty class name gives false.
        if (context == null || TextUtils.isEmpty(className)) {
            return false
        }
        val am = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the most recent task is asked for, and its top activity's class name must equal
        // className exactly.
        val list = am.getRunningTasks(1)
        if (list.size <= 0) {
            return false
        }
        val cpn = list[0].topActivity
        return cpn != null && className == cpn.className
    }
}
