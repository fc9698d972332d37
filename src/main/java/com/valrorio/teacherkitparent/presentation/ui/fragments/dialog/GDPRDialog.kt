/*
 * Shows the bundled privacy policy in a WebView and lets the user accept or reject it. The
 * checkbox and both buttons stay hidden until the page has finished loading, and the buttons are
 * enabled only while the checkbox is ticked. Accept reports GDPR_ACCEPTED to the host through
 * GDPRListener and closes. Reject leaves this dialog open and stacks GDPRAlertDialog on top, which
 * reports the rejection itself. The listener comes from the host context in onAttach.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valrorio.teacherkitparent.ParentApplication
import com.valrorio.teacherkitparent.R
import com.valrorio.teacherkitparent.presentation.utils.Constants
import com.valrorio.teacherkitparent.presentation.utils.callback.GDPRListener

class GDPRDialog : DialogFragment() {

    lateinit var gdprListener: GDPRListener

    companion object {
        fun newInstance() = GDPRDialog().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection goes through the application's component, so ParentApplication must already
        // hold its instance when this fragment is created.
        ParentApplication.getInstance().appComponent.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            // This runs in onResume, once the dialog window exists and is showing, so that the
            // fixed size from resources and the rounded background replace the default window
            // layout.
            setLayout(resources.getDimensionPixelSize(R.dimen.dimens_normal_dialog_width),
                    resources.getDimensionPixelSize(R.dimen.dimens_normal_dialog_height_extra))
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(R.drawable.shape_white_rectangle_rounded_without_padding)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_gdpr, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden first, so nothing can be accepted or rejected before the policy text is visible;
        // CustomWebView reveals these views when loading ends.
        handleVisibility(View.GONE)

        // Both buttons start in the checkbox's current state, and the listener below keeps them in
        // step. For example, unticking the checkbox disables both buttons at once.
        requireView().findViewById<TextView>(R.id.dialogGdprTextViewAccept).apply {
            isEnabled = requireView().findViewById<CheckBox>(R.id.dialogGdprCheckBox).isChecked
        }

        requireView().findViewById<TextView>(R.id.dialogGdprTextViewReject).apply {
            isEnabled = requireView().findViewById<CheckBox>(R.id.dialogGdprCheckBox).isChecked
        }

         requireView().findViewById<CheckBox>(R.id.dialogGdprCheckBox).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<TextView>(R.id.dialogGdprTextViewAccept).isEnabled = isChecked
            requireView().findViewById<TextView>(R.id.dialogGdprTextViewReject).isEnabled = isChecked
        }

        requireView().findViewById<TextView>(R.id.dialogGdprTextViewAccept).setOnClickListener {
            gdprListener.onStatusChanged(Constants.GDPR_ACCEPTED)
            dismiss()
        }

        // This does not dismiss the dialog, so it remains underneath the confirmation and is still
        // there if that confirmation is cancelled.
        requireView().findViewById<TextView>(R.id.dialogGdprTextViewReject).setOnClickListener {
            alertGdprRejected()
        }

        // JavaScript is enabled and UTF-8 is set as the default encoding before loadUrl, so both
        // settings apply to the local page.
        requireView().findViewById<WebView>(R.id.dialogGdprWeView).settings.apply {
            javaScriptEnabled = true
        }
        requireView().findViewById<WebView>(R.id.dialogGdprWeView).settings.defaultTextEncodingName = "utf-8"
        requireView().findViewById<WebView>(R.id.dialogGdprWeView).webViewClient = CustomWebView()
        requireView().findViewById<WebView>(R.id.dialogGdprWeView)
                .loadUrl("file:///android_asset/privacy_policy_teacherkit.html")
    }

    /**
     * The class is inner so that its callback can reach handleVisibility on this fragment.
     */
    inner class CustomWebView: WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            handleVisibility(View.VISIBLE)
        }
    }

    /**
     * Shows or hides the checkbox, divider and button bar together. This needs the fragment's view
     * to exist, because requireView throws when there is none.
     */
    private fun handleVisibility(visibility: Int) {
        requireView().findViewById<LinearLayout>(R.id.dialogGdprBottomContainer).visibility = visibility
        requireView().findViewById<View>(R.id.dialogGdprBottomDivider).visibility = visibility
        requireView().findViewById<CheckBox>(R.id.dialogGdprCheckBox).visibility = visibility
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            gdprListener = context as GDPRListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement GDPR listener")
        }
    }

    /**
     * The confirmation is added without a tag through the fragment manager.
     * commitAllowingStateLoss lets it commit even after the host has saved its state, although
     * such a commit may be lost on restore. If fragmentManager is null, no confirmation is shown.
     */
    private fun alertGdprRejected() {
        val dialog = GDPRAlertDialog.newInstance()
        dialog.isCancelable = true
        fragmentManager?.beginTransaction()?.apply {
            add(dialog, null)
            commitAllowingStateLoss()
        }
    }
}
