package exitdialog

import android.content.DialogInterface

/**
 * The exit dialog's "Keep painting" button: the dialog closes itself and the app stays.
 */
class ExitDialogPositiveListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
    }
}
