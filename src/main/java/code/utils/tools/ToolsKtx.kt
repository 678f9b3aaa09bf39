/*
 * Holds helpers for delayed work and for the adult-content access dialogs, all reached through the
 * companion object. showAccessAdultContentDialog picks one of two dialogs from
 * Preferences.isUserAdult(). The confirm dialog stores permission on OK and then runs the optional
 * action, and the denial dialog only closes. sleep swallows interruption, so in runDelayed an
 * interrupt cuts the wait short but the action still runs.
 */
package code.utils.tools

import android.content.Context
import androidx.fragment.app.FragmentTransaction
import code.R
import code.fragment.dialog.SimpleDialogFragment
import code.utils.Preferences
import code.utils.interfaces.ITagImpl

class ToolsKtx {

    /**
     * Because the companion implements ITagImpl, its TAG resolves to the outer class name.
     */
    companion object Static : ITagImpl {

        fun runDelayed(millis: Long,
                       run: () -> Unit
        ) {
            // The action runs on a new background thread, and any exception it throws is dropped
            // silently.
            Thread {
                try {
                    sleep(millis)
                    run.invoke()
                } catch (e: Throwable) {}
            }.start()
        }

        fun showAccessAdultContentDialog(ctx: Context,
                                         transaction: FragmentTransaction,
                                         action: (() -> Unit)? = null
        ) {
            if (Preferences.isUserAdult()) {
                showAdultContentConfirmDialog(context = ctx, transaction = transaction, action = action)
            } else {
                showDeniedAccessAdultContentDialog(context = ctx, transaction = transaction)
            }
        }

        private fun showAdultContentConfirmDialog(context: Context,
                                         transaction: FragmentTransaction,
                                         action: (() -> Unit)? = null
        ) {
            val title = context.getString(R.string.text_title_adult_content_dialog)
            val message = context.getString(R.string.text_message_access_adult_content_dialog)
            val textBtnOk = context.getString(R.string.text_button_yes)
            val textCancelBtn = context.getString(R.string.text_cancel_btn_unread_mode_on_dialog)
            SimpleDialogFragment.show(
                    transaction
                    , title
                    , message
                    , textBtnOk
                    , textCancelBtn
                    , object : SimpleDialogFragment.Callback() {
                        override fun clickOk() {
                            // Permission is saved before action runs, so the action already sees
                            // adult content allowed.
                            Preferences.setCanShowAdultContent(true)
                            action?.invoke()
                        }
                    })
        }

        /**
         * This dialog passes no callback, so closing it changes no preference.
         */
        private fun showDeniedAccessAdultContentDialog(context: Context,
                                               transaction: FragmentTransaction
        ) {
            val title = context.getString(R.string.text_title_adult_content_dialog)
            val message = context.getString(R.string.text_message_denied_access_adult_content_dialog)
            val textBtnOk = context.getString(R.string.text_btn_close)
            val textCancelBtn = ""
            SimpleDialogFragment.show(transaction, title, message, textBtnOk, textCancelBtn, null)
        }

        fun sleep(millis: Long) {
            try {
                Thread.sleep(millis)
            } catch (e: InterruptedException) {
            }
        }
    }
}
