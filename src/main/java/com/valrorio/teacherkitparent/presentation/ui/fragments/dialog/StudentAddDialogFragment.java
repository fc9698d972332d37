/*
 * Shows a dialog with no title that offers three ways to add a student: type a code, scan a QR
 * code, or cancel. onCreateView inflates the layout, and ButterKnife binds the three text views
 * and their click handlers. Entering a code opens StudentAddCodeDialogFragment, and scanning
 * starts a ZXing scan from the host activity. Each choice then dismisses this dialog.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.R2;

public class StudentAddDialogFragment extends DialogFragment {

    @BindView(R2.id.student_dialog_add_code)
    TextView studentDialogAddCode;
    @BindView(R2.id.student_dialog_add_scan_qr_code)
    TextView studentDialogScanQrCode;
    @BindView(R2.id.student_dialog_cancel)
    TextView studentDialogCancel;

    /**
     * An empty bundle is attached, so getArguments returns a bundle rather than null.
     */
    public static StudentAddDialogFragment newInstance() {
        StudentAddDialogFragment frag = new StudentAddDialogFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retain this fragment across configuration changes such as rotation.
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, which is why this
        // happens here rather than in onCreateView.
        if (dialog.getWindow() != null)
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_student_add, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R2.id.student_dialog_add_code)
    public void onAddCodeClicked() {
        // The new dialog goes on the activity's fragment manager, not on this fragment's child
        // manager, so it survives the dismiss on the next line. Its tag is the empty string.
        StudentAddCodeDialogFragment.newInstance().show(getActivity().getSupportFragmentManager(), "");
        dismiss();
    }

    @OnClick(R2.id.student_dialog_add_scan_qr_code)
    public void onScanQrCodeClicked() {
        // The scanner is started from the activity, which hands its result to StudentFragment,
        // since this dialog is dismissed right after.
        new IntentIntegrator(getActivity()).initiateScan();
        dismiss();
    }

    @OnClick(R2.id.student_dialog_cancel)
    public void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        Log.d("onDestroyView", "onDestroyView: ");
        android.app.Dialog dialog = getDialog();
        // The instance is retained, so the dialog is kept across rotation. Clearing its dismiss
        // message before the view is destroyed stops that teardown from dismissing the dialog.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
