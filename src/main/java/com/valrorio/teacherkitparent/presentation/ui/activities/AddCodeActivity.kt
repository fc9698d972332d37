/*
 * Lets a parent submit a student code either by typing it or by scanning a QR code, then checks it
 * through the presenter. A typed code goes through onAddCodeClicked, and a scanned one comes back
 * in onActivityResult, is parsed as JSON and is confirmed in a dialog; both paths end in
 * addStudentCode. addStudentCode shows a progress dialog, stores the code and calls the presenter,
 * which answers through onValidCode or onError, and both of these hide the progress dialog. A
 * valid code leads to RegisterActivity with the code attached. One AlertDialog is reused for every
 * prompt and is reconfigured only when it is not already showing.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.valrorio.teacherkitparent.ParentApplication
import com.valrorio.teacherkitparent.R
import com.valrorio.teacherkitparent.domain.models.student.QrCodeResponse
import com.valrorio.teacherkitparent.presentation.presenters.IValidateStudentView
import com.valrorio.teacherkitparent.presentation.presenters.impl.ValidateStudentsPresenterImpl

class AddCodeActivity : BaseActivity(), IValidateStudentView {
    /**
     * Created once in onCreate and reused by the scan, success and back-press prompts; each prompt
     * overwrites the message and buttons it sets before showing it.
     */
    private var alertDialog: AlertDialog? = null

    lateinit var presenter: ValidateStudentsPresenterImpl
    /**
     * Last code sent for validation, empty until the first request; it becomes the
     * RegisterActivity extra and decides whether back asks for confirmation.
     */
    var studentCode: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as ParentApplication).appComponent.inject(this)
        setContentView(R.layout.activity_add_code)
        showToolbarBack()
        supportActionBar?.setTitle(getString(R.string.add_code))
        alertDialog = AlertDialog.Builder(this).create()
        // The activity passes itself as the view, so validation results arrive in onValidCode and
        // onError.
        presenter = ValidateStudentsPresenterImpl(this)
        mInterceptor.setInterceptor("https://teacherkit.azurewebsites.net/")
        findViewById<View>(R.id.studentActivityScanQrCode).setOnClickListener {
            //scan qr code
            IntentIntegrator(this)
                .initiateScan()
        }
        findViewById<View>(R.id.studentActivityAddCode).setOnClickListener(View.OnClickListener {
            val etStudentCode =
                findViewById<EditText>(R.id.studentActivityEditTxtCode)
            // The first tap only reveals the hidden field and relabels the button; validation
            // starts on a later tap, once the field is visible.
            if (etStudentCode.visibility == View.GONE) {
                etStudentCode.visibility = View.VISIBLE
                val tvEnterCode = findViewById<TextView>(R.id.studentActivityAddCode)
                tvEnterCode.text = getString(R.string.add_code)
                return@OnClickListener
            }
            onAddCodeClicked()
        })
    }

    /**
     * handle on click the add code view
     */
    fun onAddCodeClicked() {
        val etStudentCode =
            findViewById<EditText>(R.id.studentActivityEditTxtCode)
        val code = etStudentCode.text.toString()
        // An empty field shows a prompt and sends nothing; text is not trimmed, so input of only
        // spaces is still submitted.
        if (code.length == 0) {
            showSnackBar(
                findViewById<LinearLayout>(R.id.student_activity_ll_invite_container),
                getString(R.string.enter_code)
            )
        } else {
            addStudentCode(code)
        }
    }

    override fun onValidCode(codeSuccess: Boolean) {
        hideProgressDialog()
        if (codeSuccess) {
            // The dialog is set up only if it is not already showing; otherwise the success result
            // only hides the progress dialog.
            if (alertDialog != null && !alertDialog!!.isShowing) {
                alertDialog!!.setMessage(getString(R.string.you_have_to_register_first))
                // Not cancelable, so the user must press OK, which is the only way forward to
                // registration.
                alertDialog!!.setCancelable(false)
                alertDialog!!.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.ok)
                ) { dialog, which ->
                    startActivity(
                        Intent(
                            this@AddCodeActivity,
                            RegisterActivity::class.java
                        )
                            .putExtra("STUDENT_CODE", studentCode)
                    )
                    dialog.dismiss()
                    // Finishing removes this screen, so back from RegisterActivity does not return
                    // to it.
                    finish()
                }
                alertDialog!!.show()
            }
        } else {
            showInvalidCodeSnackBar()
        }
    }

    override fun onError(t: Throwable) {
        hideProgressDialog()
        showInvalidCodeSnackBar()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data)
        if (result != null) {
            // Null contents means the scanner closed without reading a code, so nothing else
            // happens.
            if (result.contents == null) {
                Log.d("MainActivity", "Cancelled scan")
            } else {
                Log.d("MainActivity", "Scanned")
                val gson = Gson()
                try {
                    // The QR text must be JSON matching QrCodeResponse; malformed text throws and
                    // ends in the catch, which shows the invalid-code message.
                    val qrCodeResponse = gson.fromJson(
                        result.contents,
                        QrCodeResponse::class.java
                    )
                    if (alertDialog != null && !alertDialog!!.isShowing) {
                        alertDialog!!.setTitle(getString(R.string.invitation))
                        // studentName fills two of the three format arguments of the invitation
                        // message, after teacherName.
                        alertDialog!!.setMessage(
                            getString(
                                R.string.invitation_msg,
                                qrCodeResponse.teacherName,
                                qrCodeResponse.studentName,
                                qrCodeResponse.studentName
                            )
                        )
                        alertDialog!!.setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            getString(R.string.cancel)
                        ) { dialog, _ ->
                            hideProgressDialog()
                            dialog.dismiss()
                        }
                        alertDialog!!.setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            getString(R.string.ok)
                        ) { dialog, _ ->
                            //add student
                            val code = qrCodeResponse.studentId
                            // A QR payload without a studentId is reported as invalid instead of
                            // being sent for validation.
                            if (code == null) showInvalidCodeSnackBar() else addStudentCode(code)
                            dialog.dismiss()
                        }
                        alertDialog!!.show()
                    }
                } catch (e: Exception) {
                    showInvalidCodeSnackBar()
                    e.fillInStackTrace()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //show a snack bar that has invalid code
    private fun showInvalidCodeSnackBar() {
        showSnackBar(
            findViewById<LinearLayout>(R.id.student_activity_ll_invite_container),
            getString(R.string.invalid_qr_code)
        )
    }

    /**
     * This method make the api call to validate the student code
     *
     * @param code The student code
     */
    private fun addStudentCode(code: String) {
        showProgressDialog(
            getString(R.string.loading),
            getString(R.string.please_wait)
        )
        // Stored before the request so the success dialog and back press see it; it stays set even
        // if validation fails.
        studentCode = code
        presenter.validateCode(code, retrofit)
    }

    override fun onDestroy() {
        // Called before super so the presenter is told the view is going away while the activity
        // still exists.
        presenter.onDestroy()
        super.onDestroy()
    }

    public override fun onBackPressed() {
        // Once any code has been submitted, back asks before leaving; if the shared dialog is
        // already showing, the press is ignored.
        if (studentCode.isNotEmpty()) {
            if (alertDialog != null && !alertDialog!!.isShowing) {
                alertDialog!!.setTitle(getString(R.string.alert))
                alertDialog!!.setMessage(getString(R.string.changes_will_be_discareded))
                alertDialog!!.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.cancel)
                ) { dialog, _ -> dialog.dismiss() }
                alertDialog!!.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.ok)
                ) { dialog, _ ->
                    super@AddCodeActivity.onBackPressed()
                    dialog.dismiss()
                }
                alertDialog!!.show()
            }
        } else {
            super.onBackPressed()
        }
    }
}
