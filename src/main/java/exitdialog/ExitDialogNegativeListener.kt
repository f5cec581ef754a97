package exitdialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * The exit dialog's "Exit" button: leaves the app by finishing its only activity.
 */
class ExitDialogNegativeListener(private val dialog: DialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.requireActivity().finish()
    }
}
