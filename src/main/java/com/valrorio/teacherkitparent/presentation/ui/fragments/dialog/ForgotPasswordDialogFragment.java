/*
 * A dialog that reads an email address and passes it, trimmed, to the hosting activity, which must
 * implement IForgotPassView. newInstance gives the fragment an empty arguments bundle, and
 * onCreateDialog drops the window title. onCreateView inflates the layout and calls
 * ButterKnife.bind on it. Cancel and submit both close the dialog.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.presenters.IForgotPassView;

/**
 * Asks for the email of a forgotten password and hands it to the hosting IForgotPassView.
 */
public class ForgotPasswordDialogFragment extends DialogFragment {

    TextView forgotPassTxtViewTitle;
    EditText forgotEmailDialogEdtTxtEmail;

    public static ForgotPasswordDialogFragment newInstance() {
        ForgotPasswordDialogFragment fragment = new ForgotPasswordDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, which is why it happens
        // here rather than once the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_forgot_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onCancelClicked() {
        dismiss();
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement IForgotPassView.
     * The trimmed email is passed on even when it is empty.
     */
    public void onSubmitClicked() {
        ((IForgotPassView) getActivity()).onEmail(forgotEmailDialogEdtTxtEmail.getText().toString().trim());
        dismiss();
    }
}
