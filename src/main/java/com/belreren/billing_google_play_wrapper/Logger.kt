package com.belreren.billing_google_play_wrapper

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * The wrapper's log, silent until setLogEnabled(true), and its two small helpers.
 */
object Logger {
    private var logEnabled = false

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun d(tag: String, msg: String) {
        if (logEnabled) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (logEnabled) Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        if (logEnabled) Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (logEnabled) Log.e(tag, msg)
    }

    fun debug(tag: String, msg: String) = d(tag, msg)

    fun info(tag: String, msg: String) = i(tag, msg)

    fun error(tag: String, msg: String, tr: Throwable? = null) {
        if (logEnabled) Log.e(tag, msg, tr)
    }

    /**
     * The string value of the application's manifest meta-data [name]; empty when it is absent.
     */
    fun getMetaData(context: Context, name: String): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(name).orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /**
     * Runs [block] later on the main thread, after the caller's current work has returned.
     */
    fun runDelayed(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
