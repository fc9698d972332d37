/*
 * Confirmation dialog for deleting the account: the delete option reports GDPR_REJECTED to the
 * host through GDPRListener and closes, while cancel only closes. onAttach takes the listener from
 * the host context, so the host must implement GDPRListener before any click can report anything.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valrorio.teacherkitparent.R
import com.valrorio.teacherkitparent.presentation.utils.Constants
import com.valrorio.teacherkitparent.presentation.utils.callback.GDPRListener

class GDPRAlertDialog : DialogFragment() {
    lateinit var gdprListener: GDPRListener

    companion object {
        fun newInstance() = GDPRAlertDialog().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature can only be requested before content is set, so the title bar is
        // removed here on the fresh dialog.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_gdpr_alert, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.alertTextViewCancel).setOnClickListener {
            dismiss()
        }

        // Only this button reports a status; cancelling leaves the host unaware that a rejection
        // was considered.
        requireView().findViewById<TextView>(R.id.alertTextViewYesDeleteMyAccount).setOnClickListener {
            gdprListener.onStatusChanged(Constants.GDPR_REJECTED)
            dismiss()
        }
    }

    /**
     * Fails at attach time with a readable message if the host does not implement GDPRListener,
     * rather than failing later on a click.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            gdprListener = context as GDPRListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement GDPR listener")
        }
    }
}
