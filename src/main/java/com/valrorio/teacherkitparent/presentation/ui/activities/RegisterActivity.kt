/*
 * Registers a new parent account through a chain of network calls, then opens the home screen. The
 * register button checks the form first; only if that passes does it ask for a client-credentials
 * token. The presenter then calls back into this activity in order: onTokenRetrieved sends the
 * registration body, onRegistrationResponse saves the bearer token and asks for user info, and
 * onUserInfoResponse saves the profile and opens the home screen. Before each request the shared
 * interceptor is pointed at the right server, so that step must come right before the presenter
 * call it serves. Each error callback hides the progress dialog and shows a snackbar.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.valrorio.teacherkitparent.R
import com.valrorio.teacherkitparent.domain.models.login.TokenRequest
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationBody
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse
import com.valrorio.teacherkitparent.presentation.presenters.ILoginRegisterView
import com.valrorio.teacherkitparent.presentation.presenters.impl.LoginRegisterPresenterImpl
import com.valrorio.teacherkitparent.presentation.utils.Utils
import com.valrorio.teacherkitparent.presentation.utils.Validator

class RegisterActivity : BaseActivity(), ILoginRegisterView {
    @JvmField
    @BindView(R.id.register_relative_container)
    var registerRelativeLayoutContainer: RelativeLayout? = null

    @JvmField
    @BindView(R.id.register_activity_edit_txt_confirm_password)
    var registerEditTxtConfirmPassword: EditText? = null

    @JvmField
    @BindView(R.id.register_activity_edit_txt_email)
    var registerEditTxtEmail: EditText? = null

    @JvmField
    @BindView(R.id.register_activity_edit_txt_f_name)
    var registerEditTxtFName: EditText? = null

    @JvmField
    @BindView(R.id.register_activity_edit_txt_l_name)
    var registerEditTxtLName: EditText? = null

    @JvmField
    @BindView(R.id.register_activity_edit_txt_password)
    var registerEditTxtPassword: EditText? = null

    @JvmField
    @BindView(R.id.register_activity_edit_txt_referral_code)
    var registerEditTxtReferralCode: EditText? = null

    /**
     * Built in onCreate with this activity as its view, so every presenter result comes back
     * through the ILoginRegisterView overrides below.
     */
    lateinit var loginRegisterPresenter: LoginRegisterPresenterImpl
    /**
     * Set again on each valid register click; only its grant type and scope are filled in.
     */
    lateinit var tokenRequest: TokenRequest
    private var alertDialog: AlertDialog? = null
    /**
     * Sent to the server as the registration's qrCode, and decides in onBackPressed whether
     * leaving needs a confirmation.
     */
    var studentCode: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        ButterKnife.bind(this)
        showToolbarBack()
        //getting student code from previous activity
        studentCode = intent.getStringExtra("STUDENT_CODE")!!
        // Pressing Done on the last field hides the keyboard and runs the same path as the
        // register button.
        registerEditTxtConfirmPassword?.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utils.hideKeyboard(this)
                onRegisterClicked()
            }
            // Returning false lets the editor run its default handling after ours.
            false
        }
        loginRegisterPresenter = LoginRegisterPresenterImpl(this)
    }

    @OnClick(R.id.register_activity_txt_view_register)
    fun onRegisterClicked() {
        // The progress dialog appears only after validation passes, so a rejected form never
        // leaves a spinner showing.
        if (isValidData) {//token request
            tokenRequest = TokenRequest()
            tokenRequest.grant_type = "client_credentials"
            tokenRequest.scope = "register"
            showProgressDialog(getString(R.string.loading), getString(R.string.please_wait))
            //invoke the auth server to get auth header
            mInterceptor.setInterceptor("https://auth-server.example/")
            loginRegisterPresenter.getRegistrationToken(tokenRequest, retrofit)
        }
    }

    @OnClick(R.id.register_activity_txt_view_cancel)
    fun onRegisterCancel() {
        onBackPressed()
    }

    override fun onTokenRetrieved(tokenResponse: TokenResponse) {//The bearer
        // A null or empty access token counts as a failure, so the chain stops here and the
        // progress dialog is hidden.
        if (tokenResponse.access_token != null && tokenResponse.access_token.isNotEmpty()) {
            val registrationBody = RegistrationBody()
            registrationBody.password = password
            registrationBody.confirmPassword = confirmationPassword
            registrationBody.firstName = firstName
            registrationBody.lastName = lastName
            registrationBody.email = inputEmail
            // The role is sent as the fixed string "1" for every account made on this screen.
            registrationBody.role = "1"
            registrationBody.referralCode = registerEditTxtReferralCode?.text.toString().trim { it <= ' ' }
            registrationBody.qrCode = studentCode
            //invoke the registration server to do registration
            mInterceptor.setInterceptor("https://api-server.example/")
            loginRegisterPresenter.register(registrationBody, retrofit)
        } else {
            hideProgressDialog()
            showSnackBar(registerRelativeLayoutContainer, getString(R.string.error_occurs))
        }
    }

    override fun onTokenError(t: Throwable) {
        hideProgressDialog()
        t.fillInStackTrace()
        showSnackBar(registerRelativeLayoutContainer, Utils.handleNetworkErrors(this, t))
    }

    override fun onRegistrationResponse(tokenResponse: TokenResponse?) {//Upon success save the bearer in shared preferences
        // An error string in the response ends the chain and shows the server's error description;
        // a response without an error goes on to be saved.
        if (tokenResponse != null && tokenResponse.error != null && tokenResponse.error.isNotEmpty()) {
            hideProgressDialog()
            showSnackBar(registerRelativeLayoutContainer, tokenResponse.error_description)
            return
        }
        //Save tokens in shared preferences
        val editor = preferences.edit()
        editor.putString("KEY_TOKEN", tokenResponse?.access_token)
        editor.putString("KEY_TOKEN_TYPE", tokenResponse?.token_type)
        //System.currentTimeMillis is the time is millis from jan 1 1970 till the moment(aka token creation)
        val expiry_date = tokenResponse?.expires_in!! * 1000 + System.currentTimeMillis()
        editor.putString("KEY_EXPIRATION_DATE", expiry_date.toString() + "")
        editor.putString("PASSWORD", password)
        editor.apply()
        //switch app interceptor to point to the user info server to get user info
        mInterceptor.setInterceptor("https://auth-server.example/")
        loginRegisterPresenter.getUserInfo(retrofit)
    }

    override fun onRegisterError(t: Throwable) {
        hideProgressDialog()
        t.fillInStackTrace()
        showSnackBar(registerRelativeLayoutContainer, Utils.handleNetworkErrors(this, t))
    }

    override fun onUserInfoResponse(userInfoResponse: UserInfoResponse) {
        hideProgressDialog()
        val editor = preferences.edit()
        // Both email and full name must be present before the user is marked logged in; otherwise
        // the stored token stays but the user remains on this screen.
        if (userInfoResponse.email != null && userInfoResponse.fullName != null) {
            editor.putString("GIVEN_NAME", userInfoResponse.fullName)
            editor.putString("FAMILY_NAME", userInfoResponse.family_name)
            editor.putString("EMAIL", userInfoResponse.email)
            // IS_FIRST_LOGIN and IS_LOGGED_IN are set together so later screens see a fresh,
            // signed-in user.
            editor.putBoolean("IS_FIRST_LOGIN", true)
            editor.putBoolean("IS_LOGGED_IN", true)
            editor.apply()
            //show the home screen
            finish()
            // CLEAR_TASK together with CLEAR_TOP empties the back stack, so Back from the home
            // screen cannot return to registration.
            startActivity(Intent(this, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        } else {
            showSnackBar(registerRelativeLayoutContainer, getString(R.string.urgent_matter_contact_admin))
        }
    }

    /**
     * Unlike the other error callbacks, this shows a generic message instead of the network error
     * text.
     */
    override fun onUserInfoError(t: Throwable) {
        hideProgressDialog()
        showSnackBar(registerRelativeLayoutContainer, getString(R.string.error_occurs))
    }

    @OnClick(R.id.register_activity_txt_view_terms)
    fun onTermsClicked() {
        openBrowser("http://website.example/terms-of-services/")
    }

    @OnClick(R.id.register_activity_txt_view_privacy_policy)
    fun onPrivacyClicked() {
        openBrowser("http://website.example/privacy-policy/")
    }

    private fun openBrowser(someURL: String) {
        try {
            //this is to try using chrome
            val intent = Intent(Intent.ACTION_MAIN)
            // The explicit Chrome component is tried first; if it is not installed, startActivity
            // throws ActivityNotFoundException and the catch opens the link with any app that
            // handles ACTION_VIEW.
            intent.component = ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.data = Uri.parse(someURL)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            //where chrome is not installed
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(someURL))
            startActivity(intent)
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one snackbar shows at
     * a time: email, first name, last name, password, confirmation, match, then length.
     */
    private val isValidData: Boolean
        get() {
            if (Validator.isNotValidEmail(inputEmail)) {
                showSnackBar(registerRelativeLayoutContainer, getString(R.string.enter_valid_email))
                return false
            }
            if (!Validator.isNotEmptyNorNull(firstName)) {
                showSnackBar(registerRelativeLayoutContainer, getString(R.string.firstname_is_empty))
                return false
            }
            if (!Validator.isNotEmptyNorNull(lastName)) {
                showSnackBar(registerRelativeLayoutContainer, getString(R.string.lastname_is_empty))
                return false
            }
            if (!Validator.isNotEmptyNorNull(password)) {
                showSnackBar(registerRelativeLayoutContainer, getString(R.string.password_is_empty))
                return false
            }
            if (!Validator.isNotEmptyNorNull(confirmationPassword)) {
                showSnackBar(registerRelativeLayoutContainer, getString(R.string.confirm_password_is_empty))
                return false
            }
            if (!Validator.checkPassWordAndConfirmPassword(password, confirmationPassword)) {
                showSnackBar(registerRelativeLayoutContainer, getString(R.string.password_not_matched))
                return false
            }
            // The length is counted on the untrimmed password, so a 5-character entry such as
            // "abc12" is rejected and "abc123" passes.
            return if (password.length < 6) {
                showSnackBar(registerRelativeLayoutContainer, getString(R.string.password_less_than_6_chars))
                false
            } else true
        }
    /**
     * The password fields are not trimmed, unlike the name and email getters, so spaces around a
     * password count toward its length and the match check.
     */
    private val password: String
        get() = registerEditTxtPassword?.text.toString()

    private val confirmationPassword: String
        get() = registerEditTxtConfirmPassword?.text.toString()

    /**
     * Trimming chars at or below ' ' removes spaces and control characters from both ends.
     */
    private val firstName: String
        get() = registerEditTxtFName?.text.toString().trim { it <= ' ' }

    private val lastName: String
        get() = registerEditTxtLName?.text.toString().trim { it <= ' ' }

    private val inputEmail: String
        get() = registerEditTxtEmail?.text.toString().trim { it <= ' ' }

    override fun onBackPressed() {
        // When a student code is present, a confirmation dialog is shown before leaving; otherwise
        // Back works as usual.
        if (studentCode.isNotEmpty()) {
            // A new dialog is built on each Back press, so its isShowing check applies to that new
            // instance.
            alertDialog = AlertDialog.Builder(this).create()
            if (alertDialog != null && !alertDialog!!.isShowing) {
                alertDialog!!.setTitle(getString(R.string.alert))
                alertDialog!!.setMessage(getString(R.string.changes_will_be_discareded))
                alertDialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                alertDialog!!.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { dialog: DialogInterface, _: Int ->
                    super@RegisterActivity.onBackPressed()
                    dialog.dismiss()
                }
                alertDialog!!.show()
            }
        } else {
            super.onBackPressed()
        }
    }
}
