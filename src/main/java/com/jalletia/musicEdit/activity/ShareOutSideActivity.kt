package com.jalletia.musicEdit.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.UriUtils
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.App
import com.jalletia.musicEdit.databinding.ActivityShareOutSideBinding

/**
 * Receives an audio file shared from another app (ACTION_SEND or ACTION_VIEW), puts its path in
 * App.mShareOutAudio and starts MainActivity with key_type 100, which saves it as a work.
 */
class ShareOutSideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityShareOutSideBinding.inflate(layoutInflater).root)
        val uri: Uri? = if (Intent.ACTION_SEND == intent.action) {
            intent.getParcelableExtra(Intent.EXTRA_STREAM)
        } else {
            intent.data
        }
        val file = uri?.let { UriUtils.uri2File(it) }
        if (file == null) {
            Toaster.show("操作失败")
        } else {
            App.getInstance().mShareOutAudio = file.absolutePath
            startActivity(Intent(this, MainActivity::class.java).putExtra("key_type", 100))
        }
        finish()
    }
}
