package com.jalletia.musicEdit.ext

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.maning.mndialoglibrary.MProgressDialog
import com.maning.mndialoglibrary.MStatusDialog
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.view.LoadingDialog
import com.jalletia.musicEdit.view.ProgressDialog

/**
 * Only one loading dialog is tracked at a time; each show call dismisses the one still showing and
 * replaces this reference.
 */
private var mLoadingDialog: LoadingDialog? = null

private var mProgressDialog: ProgressDialog? = null
fun Context.loadPic(url: String?, imageView: ImageView, placeHolder: Int) {
    Glide.with(this)
        .load(url)
        .placeholder(placeHolder)
        .fitCenter()
        .into(imageView)
}

fun Context.loadCirclePic(url: String?, imageView: ImageView, placeHolder: Int) {
    val options = RequestOptions.circleCropTransform()
    Glide.with(this)
        .load(url)
        .apply(options)
        .placeholder(placeHolder)
        .into(imageView)
}

fun Context.showLoading() {
    showLoading("请稍后...")
}

fun Context.showLoading(msg: String?) {
    MProgressDialog.showProgress(this, msg)
}

fun Context.dismissLoading() {
    MProgressDialog.dismissProgress()
}

fun Context.showProgressBarDialog(content: String?, listener: () -> Unit) {
    // A new dialog is created on every call, so one still showing is dismissed first; the change
    // and dismiss functions reach only the latest one.
    dismissProgressBarDialog()
    mProgressDialog = ProgressDialog(this)
    if (!mProgressDialog!!.isShowing) {
        mProgressDialog?.showProgressDialog("提示", content)
    }
    mProgressDialog?.setOnClickCancelListener { listener() }
}

fun Context.changeProgressBarDialog(progress: Int) {
    // Updates are ignored when no dialog exists or it is no longer showing.
    mProgressDialog?.let {
        if (it.isShowing) {
            mProgressDialog?.setProgress(progress)
        }
    }
}
fun Context.setProgressBarContent(msg: String) {
    mProgressDialog?.let {
        if (it.isShowing) {
            mProgressDialog?.setContent(msg)
        }
    }
}

fun Context.setProgressBarDialogTitle(title: String) {
    mProgressDialog?.let {
        if (it.isShowing) {
            mProgressDialog?.setTitle(title)
        }
    }
}

/**
 * False before any dialog is shown and after a dismiss has cleared the reference.
 */
fun Context.isShowing() = mProgressDialog?.isShowing ?: false

fun Context.dismissProgressBarDialog() {
    mProgressDialog?.let {
        if (it.isShowing) {
            mProgressDialog?.dismissProgressDialog()
        }
        // Also cleared for a dialog already closed by its cancel button, so it is not kept.
        mProgressDialog = null
    }
}

fun Context.showSuccessDialog(text: String?) {
    MStatusDialog(this).show(text, resources.getDrawable(R.drawable.icon_notify_done))
}

fun Context.showFailDialog(text: String?) {
    MStatusDialog(this).show(text, resources.getDrawable(R.drawable.icon_notify_error))
}

fun Context.showLoadingDialog(content: String?, listener: () -> Unit) {
    // As with the progress dialog, one still showing is dismissed before the new one is created.
    dismissLoadingDialog()
    mLoadingDialog = LoadingDialog(this)
    if (!mLoadingDialog!!.isShowing) {
        mLoadingDialog?.show(content)
    }
    mLoadingDialog?.setOnClickCancelListener { listener() }

}

fun Context.dismissLoadingDialog() {
    mLoadingDialog?.let {
        if (it.isShowing) {
            mLoadingDialog?.dismiss()
        }
        mLoadingDialog = null
    }
}

// The same helpers, called with the context as the first argument.
@JvmName("showLoadingOf")
fun showLoading(context: Context, msg: String? = "请稍后...") = context.showLoading(msg)

@JvmName("dismissLoadingOf")
fun dismissLoading(context: Context) = context.dismissLoading()

@JvmName("showProgressBarDialogOf")
fun showProgressBarDialog(context: Context, content: String?, listener: () -> Unit) =
    context.showProgressBarDialog(content, listener)

@JvmName("changeProgressBarDialogOf")
fun changeProgressBarDialog(context: Context, progress: Int) = context.changeProgressBarDialog(progress)

@JvmName("setProgressBarContentOf")
fun setProgressBarContent(context: Context, msg: String) = context.setProgressBarContent(msg)

@JvmName("isShowingOf")
fun isShowing(context: Context) = context.isShowing()

@JvmName("dismissProgressBarDialogOf")
fun dismissProgressBarDialog(context: Context) = context.dismissProgressBarDialog()

@JvmName("showFailDialogOf")
fun showFailDialog(context: Context, text: String?) = context.showFailDialog(text)
