/*
 * Collects a student code and publishes it within the app. Submit sends a local broadcast with
 * action ADDED_CODE carrying the typed text under KEY_STUDENT_CODE, then dismisses; Cancel only
 * dismisses. The text is not validated, so an empty field broadcasts an empty string.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrorio.teacherkitparent.R;

public class StudentAddCodeDialogFragment extends DialogFragment {

    @BindView(R.id.code_student_dialog_edit_txt_code)
    EditText studentDialogEdtTxtCode;
    /**
     * Bound as a field and also used as the click target for onCancelClicked.
     */
    @BindView(R.id.code_student_dialog_txt_view_cancel)
    TextView studentDialogAddCodeCancel;

    public static StudentAddCodeDialogFragment newInstance() {
        StudentAddCodeDialogFragment fragment = new StudentAddCodeDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog comes from super with its title removed; the body is inflated in
        // onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_student_add_code, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.code_student_dialog_txt_view_cancel)
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.code_student_dialog_txt_view_submit)
    public void onSubmitClicked() {
        // The broadcast is sent before dismiss, while getActivity still returns the host.
        sendStudentCode();
        dismiss();
    }

    private void sendStudentCode() {
        Intent intent = new Intent("ADDED_CODE");
        intent.putExtra("KEY_STUDENT_CODE", studentDialogEdtTxtCode.getText().toString());
        // LocalBroadcastManager delivers only to receivers registered in this process for the
        // ADDED_CODE action; if none is registered, the code is silently dropped.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

}
