/*
 * Builds the exit confirmation shown by this dialog fragment: an alert with a title, a message and
 * two buttons. Each button's clicks go to its own listener object, and the negative listener is
 * given this fragment.
 */
package com.example.painting.activities.exitapplicationdialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.YovoGames.paintinganimals.R
import exitdialog.ExitDialogNegativeListener
import exitdialog.ExitDialogPositiveListener

class ExitApplicationDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity throws if the fragment is not attached, so this relies on the framework
        // calling onCreateDialog while the dialog is being shown.
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.app_exit_dialog_title)
            .setMessage(R.string.app_exit_dialog_message)
            .setNegativeButton(
                R.string.app_exit_dialog_negative_button,
                ExitDialogNegativeListener(this)
            )
            .setPositiveButton(
                R.string.app_exit_dialog_positive_button,
                ExitDialogPositiveListener()
            )
            .create()
        return dialog
    }
}
