/*
 * Groups app-wide constants: integer codes for each audio feature in Type, string keys for
 * counters, edit modes and comment-prompt state, service settings in IRing and Adv, and a second
 * numbering of features in Statis_Function. The objects hold only compile-time constants, so they
 * carry no state and need no setup or call order.
 */
package com.jalletia.musicEdit.base

object AppConfig {

    /**
     * Each code is distinct within Type, but the values are neither ordered nor contiguous, so a
     * new feature needs a value not already used here, including the -1 for empty content and the
     * 0 for own works.
     */
    object Type{

        //混音制作
        const val AUDIO_MIX: Int = 3;

        //铃声制作
        const val AUDIO_RING: Int = 5;

        //类型转换
        const val AUDIO_TYPE_CHANGE: Int = 4;

        //提取伴奏
        const val AUDIO_EXTRACT_ACCOMPAN = 7

        //提取音频
        const val AUDIO_EXTRACT_AUDIO = 11

        //人声分离
        const val VOICE_SEPARATION = 19;

        //声道分离
        const val AUDIO_STEREO_SEPARATION = 8;
        //音频剪辑
        const val AUDIO_CLIP = 1;
        //音频拼接
        const val AUDIO_SPLICE = 2;
        //淡入淡出
        const val FADE_IN_OUT = 13;

        //录音
        const val RECORDER = 14



        //变声
        const val AUDIO_CHANGE_VOICE = 6;

        //空白音频
        const val BLANK_AUDIO = 18;
        //定制背景音乐
        const val BG_MUSIC = 100;
        //音频倒放
        const val AUDIO_REVERSE = 20;
        //声道合成 将两个音频合成一个单声道音频
        const val AUDIO_STEREO_COMPOSE = 9;
        //变音处理
        const val AUDIO_CHANGE_SPEED_PITCH = 12;
        //定制彩铃
        const val COLOR_RING = 301;
        //文字配音
        const val TEXT_DUBBING = 21;

        //音效处理
        const val AUDIO_EFFECTS = 22;

        //音频去杂音
        const val AUDIO_DENOISE = 15;

        //视频合成
        const val AUDIO_VIDEO_SYNTHESIS = 16;

        //音量调节
        const val VOLUME_CONTROL = 17;

        //环绕立体声处理
        const val AUDIO_STEREO_SURROUND = 10;

        //开始制作封面
        const val START_PRODUCE = 200;

        //空内容
        const val HAE_AUDIO = -1;


        //我的作品
        const val AUDIO_MINE_WORK = 0
        //声道多选类型
        const val AUDIO_STEREO = 300
    }

    const val MAKE_COUNT = "make_count"

    const val MAKE_TIME = "make_time"


    const val AUDIO_EDIT_MIX = "audio_edit_mix"

    const val AUDIO_EDIT_SPLICE = "audio_edit_splice"
    //选择音频
    const val MULTIPLE_CHOOSE_KEY = "multiple_choose"

    const val GIVE_VIP_FREE = "give_vip_free"

    const val AUDIO_BEAN_KEY = "audio_bean"
    const val AUDIO_MULT_EDIT = "audio_mult_edit"

    /**
     *
     * 是否第一次进入app
     */
    const val FirstInApp = "first_in_app"


    /**
     * 是否开始评论
     * */
    const val TAKE_IS_COMMENT = "take_is_comment" //是否开始评论


    const val TAKE_COMMENT_USE = "take_comment_use" //今日已弹

    const val TAKE_COMMENT_TIME = "take_comment_time" //弹的时间



    object IRing {
        const val KY_APP_ID = "YOUR_KUYIN_APP_ID"
        const val KY_BASE_URL = "https://api.kuyinyun.com/p"
        /**
         * Built by a string template from KY_APP_ID, so changing that id also changes this URL;
         * both are const, so the template is resolved at compile time.
         */
        const val IRING_URL = "https://iring.diyring.cc/friend/$KY_APP_ID"
    }



    /**
     * These codes run from 100 to 115 without a gap and are a separate numbering from Type, so the
     * two must not be mixed: 100 is BG_MUSIC in Type but FUN_AUDIO_CUT here.
     */
    object Statis_Function {
        /**音频切割*/
        const  val FUN_AUDIO_CUT =100
        /**格式转换*/
         const val FUN_FORMAT_CHANGE =101
        /**音频合并*/
        const val FUN_AUDIO_MERGE =102
        /**音频混合*/
        const val FUN_AUDIO_MIX =103
        /**音频提取*/
        const val FUN_AUDIO_extract =104
        /**音频伴奏提取*/
         const val FUN_ACCOMPANY_EXTRACT =105
        /**变声变速*/
         const val FUN_SPEED_PITCH_CHANGE =106
        /**淡入淡出*/
         const val FUN_FADE_IN_FADE_OUT =107
        /**录音机*/
         const val FUN_TAPE_RECORDER =108
        /**视频合成*/
         const val FUN_AUDIO_VIDEO_SYNTHESIS =109
        /**音量调节*/
         const val FUN_AUDIO_VOLUME_CONTROL =110
        /**空白音频*/
         const val FUN_AUDIO_BLANK =111

         /**
          * Undocumented like the next entry, but still part of the unbroken 100 to 115 run, so a
          * new code would take 116.
          */
         const val FUN_AUDIO_REVERSE =112

         const val FUN_STEREO_SEPARATE =113

        /**声道合成*/
         const val FUN_STEREO_SYNTHESIS =114

        /**环绕立体声*/
         const val FUN_STEREO_SURROUND =115
    }

    object Adv{
        const val APP_TTAD_APP_ID = "YOUR_TTAD_APP_ID"
        const val APP_TTAD_SPLASH_ID = "YOUR_TTAD_SPLASH_ID"
        const val APP_TTAD_VIDEO_ID = "YOUR_TTAD_VIDEO_ID"
    }

}
