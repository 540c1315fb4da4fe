/*
 * Carries one app-level message: an integer eventId taken from the companion constants, plus four
 * untyped payload slots that receivers must cast themselves. Only eventId and obj can be set
 * through a constructor, so obj2 to obj4 are assigned after construction.
 */
package com.jalletia.musicEdit.event

class MessageEvent {
    companion object {
        const val EVENT_DOWNLOAD_RING_FAIL: Int = 200
        const val EVENT_DOWNLOAD_RING_PROGRESS: Int = 201
        const val EVENT_DOWNLOAD_RING_SUCCESS: Int = 202
        /**
         * 203 continues the 200–202 download ids. The eventId is the only field that tells events
         * apart, so ids must stay distinct.
         */
        const val EVENT_STOP_PLAYING: Int = 203
        const val EVENT_SHOW_VIDEO_AD: Int = 2000
        const val EVENT_UPDATE_CHOICE_NUM: Int = 102
        const val EVENT_ADD_AUDIO: Int = 100
        const val EVENT_RING_PAGE_CHANGE: Int = 101
        const val EVENT_SELECT_BG_MUSIC: Int = 103
        const val EVENT_LOGIN_SUCCESS: Int = 150
    }

    /**
     * Defaults to 0, which matches no constant above, so the no-arg constructor needs eventId set
     * before posting.
     */
    var eventId: Int = 0
    var obj: Any? = null
    var obj2: Any? = null
    var obj3: Any? = null
    var obj4: Any? = null

    constructor()

    constructor(eventId: Int) {
        this.eventId = eventId
    }

    constructor(eventId: Int, obj: Any) {
        this.eventId = eventId
        this.obj = obj
    }
}
