/*
 * Shows a parent's linked students and lets them link more by a typed code, a code from the add
 * dialog, or a scanned QR invitation. User actions go to StudentsPresenterImpl, which answers
 * through the IChildrenView callbacks here: onStudentsResult, onCodeAdded, onStudentDeleted and
 * the two error methods. Those callbacks update studentsItemList and the adapter, and switch
 * between the list and the invite container. Local broadcasts bring in dialog codes,
 * announcement-seen updates and push updates, and send out the provisioned state. The progress
 * dialog is opened before add and delete requests and hidden in every callback.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.helpshift.Core;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.IStudentItemClicked;
import com.valrorio.teacherkitparent.domain.models.student.QrCodeResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IChildrenView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.StudentsPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.activities.ClassesActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.IntroActivity;
import com.valrorio.teacherkitparent.presentation.ui.adapters.StudentsAdapter;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.StudentAddDialogFragment;
import com.valrorio.teacherkitparent.presentation.utils.Constants;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Implements IChildrenView so the presenter built in onCreateView can deliver results here; the
 * host activity must implement IChildrenView as well, as onAttach checks.
 */
public class StudentFragment extends BaseFragment implements IChildrenView {
    private static final String TAG = "StudentActivity";
    /**
     * Created once in onCreateView and handed to the adapter; every later change edits it in place
     * (clear, add, remove, sort) and then calls notifyDataSetChanged.
     */
    List<StudentsItem> studentsItemList;
    @BindView(R.id.student_activity_edit_txt_code)
    EditText studentEditTextCode;
    @BindView(R.id.student_activity_txt_view_parent_name)
    TextView studentTxtViewParentName;
    @BindView(R.id.activity_student)
    RelativeLayout studentRelativeLayoutContainer;
    @BindView(R.id.student_activity_recycler_view_students)
    RecyclerView studentsRecyclerView;
    @BindView(R.id.activity_students_ll_invite_container)
    LinearLayout studentsLLInviteContainer;
    @BindView(R.id.activity_student_container)
    LinearLayout studentsLLMainContainer;
    @BindView(R.id.student_activity_fab_add)
    FloatingActionButton floatingActionButton;
    StudentsAdapter adapter;
    /**
     * A tap opens ClassesActivity with the tapped student as the KEY_STUDENT_ITEM extra; a long
     * press asks for confirmation before deleting.
     */
    IStudentItemClicked onStudentClicked = new IStudentItemClicked() {
        @Override
        public void onStudentClicked(StudentsItem studentsItem) {
            StudentFragment.this.startActivity(new Intent(getActivity(), ClassesActivity.class).putExtra("KEY_STUDENT_ITEM", studentsItem));
        }

        @Override
        public void onLongPressClicked(StudentsItem studentsItem) {
            // The single alertDialog is shared with the QR invitation flow, so a long press while
            // it is already showing is ignored instead of overwriting its title and buttons.
            if (!alertDialog.isShowing()) {
                alertDialog.setTitle(StudentFragment.this.getString(R.string.warning));
                alertDialog.setMessage(StudentFragment.this.getString(R.string.delete_student_confirmation));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, StudentFragment.this.getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, StudentFragment.this.getString(R.string.ok), (dialog, which) -> {
                    // The progress dialog stays up until onStudentDeleted hides it.
                    StudentFragment.this.showProgressDialog(StudentFragment.this.getString(R.string.loading),
                            StudentFragment.this.getString(R.string.please_wait));
                    studentsPresenter.deleteStudent(studentsItem.getStudentId(), retrofit);
                    dialog.dismiss();
                });
                alertDialog.show();
            }
        }
    };
    private View view;
    private IChildrenView iChildrenView;
    private StudentsPresenterImpl studentsPresenter;
    /**
     * Set by isStudentAlreadyAdded to the name of a student holding a matching code and read by
     * the already-added snackbars; a lookup that finds nothing leaves the previous value.
     */
    private String foundedStudentName;
    /**
     * Created once in onCreateView and reused for the delete confirmation and the QR invitation;
     * each use resets its title, message and both buttons.
     */
    private AlertDialog alertDialog;


    public StudentFragment() {

        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments bundle; nothing in this class reads arguments.
     */
    public static StudentFragment newInstance() {
        StudentFragment fragment = new StudentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so announcement-seen updates keep
        // arriving while the view is destroyed and rebuilt.
        super.onCreate(savedInstanceState);
        //Register to receive All Announcement seen messages.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshStudentsAnnouncementsSeen,
                new IntentFilter("BROADCAST_KEY_ALL_ANNOUNCEMENT_SEEN"));

        // Builds the refreshPushNotification receiver before registerPushNotification is called.
        pushNotificationBroadcast();
        registerPushNotification();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in the field, so a return from the back stack reuses the
        // same view, list, adapter and presenter instead of rebuilding them.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_students, container, false);
            ButterKnife.bind(this, view);
            // The main container stays hidden until the first onStudentsResult makes it visible.
            studentsLLMainContainer.setVisibility(View.GONE);
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            studentsItemList = new ArrayList<>();

            adapter = new StudentsAdapter(studentsItemList, onStudentClicked);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            studentsRecyclerView.setLayoutManager(layoutManager);
            studentsRecyclerView.setAdapter(adapter);
            studentsRecyclerView.setNestedScrollingEnabled(false);
            // The welcome line appears only on the first view after login; the flag is cleared at
            // once, so later inflations hide it.
            if (preferences.getBoolean("IS_FIRST_LOGIN", false)) {
                studentTxtViewParentName.setVisibility(View.VISIBLE);
                preferences.edit().putBoolean("IS_FIRST_LOGIN", false).apply();
            } else
                studentTxtViewParentName.setVisibility(View.GONE);
            studentTxtViewParentName.setText(getString(R.string.welcome, preferences.getString("GIVEN_NAME", "")));

            studentsPresenter = new StudentsPresenterImpl(this);
            // Points mInterceptor at the parent API base URL once, when the view is first built.
            mInterceptor.setInterceptor("https://parent-api.example/");
        }
        // Registered with each view, as onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("ADDED_CODE"));
        return view;
    }

    private void pushNotificationBroadcast() {
        // Marks a student as having unread announcements when its id matches, ignoring case, the
        // entry at Constants.KEY_STUDENT_ID_INDEX of the broadcast's string list; every matching
        // student is marked.
        refreshPushNotification = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<String> studentAnnouncements = (intent.getStringArrayListExtra("KEY_BROADCAST_NOTIFICATION_ANNOUNCEMENT_LIST"));
                for (StudentsItem studentsItem : studentsItemList)
                    if (studentsItem.getStudentId().equalsIgnoreCase(studentAnnouncements.get(Constants.KEY_STUDENT_ID_INDEX)))
                        studentsItem.setHasUnReedAnnouncments(true);
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.app_name));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement IChildrenView fails here with a ClassCastException
        // instead of failing later inside onCodeAdded.
        try {
            iChildrenView = (IChildrenView) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ICodeAdded");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onCodeAdded stops forwarding to the activity once the fragment is
        // detached.
        iChildrenView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout clears all saved preferences and blanks the Helpshift user identity. It then
        // starts IntroActivity with CLEAR_TASK, so no earlier screen stays on the back stack.
        // Every menu item is reported as handled, because true is returned unconditionally.
        if (item.getItemId() == R.id.menu_logout) {
            preferences.edit().clear().apply();
            Core.setNameAndEmail("", "");
            getActivity().finish();
            startActivity(new Intent(getActivity(), IntroActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        return true;
    }

    @OnClick(R.id.student_activity_txt_view_add_code)
    public void onAddCodeClicked() {
        String code = studentEditTextCode.getText().toString();
        // An empty field only shows a hint; the text is not trimmed, so whitespace-only input goes
        // on as a code.
        if (code.isEmpty())
            showSnackBar(studentRelativeLayoutContainer, getString(R.string.enter_code));
        else addStudentCode(code);
    }

    @OnClick(R.id.student_activity_txt_view_sent_invite)
    public void onInviteClicked() {
        String text = getResources().getString(R.string.share_msg);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Parent");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Started for result with request code 0, so the chooser's return also passes through
        // onActivityResult.
        startActivityForResult(Intent.createChooser(sharingIntent, getString(R.string.share_via)), 0);
    }

    private void addStudentCode(String code) {
        // isStudentAlreadyAdded also opens the progress dialog, so the duplicate branch must hide
        // it; the other branch leaves it for onCodeAdded or onErrorAddedCodeError to hide.
        if (isStudentAlreadyAdded(code)) {
            hideProgressDialog();
            showSnackBar(studentRelativeLayoutContainer, getString(R.string.already_added,
                    foundedStudentName));
        } else {
            studentsPresenter.addStudentCode(code, retrofit);
        }
    }

    /**
     * Compares the code, ignoring case, with every code of every listed student; for example,
     * "ab12" matches a stored "AB12". The break ends only the inner loop, so the scan goes on and
     * foundedStudentName ends up holding the last matching student's name. It opens the progress
     * dialog as a side effect, and each caller either hides it or leaves it for a presenter
     * callback.
     */
    private boolean isStudentAlreadyAdded(String code) {
        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
        boolean isAdded = false;
        for (StudentsItem studentsItem : studentsItemList) {
            for (String s : studentsItem.getStudentCodes()) {
                if (s.equalsIgnoreCase(code)) {
                    isAdded = true;
                    foundedStudentName = studentsItem.getFullName();
                    break;
                }
            }
        }
        return isAdded;
    }

    @OnClick(R.id.student_activity_txt_view_scan_qr_code)
    public void onScanQrCodeClicked() {
        // forSupportFragment sends the scanner's result back to this fragment's onActivityResult.
        IntentIntegrator zXingScanner = IntentIntegrator.forSupportFragment(this);
        zXingScanner.initiateScan();
    }

    @OnClick(R.id.student_activity_fab_add)
    public void onFabClicked() {
        StudentAddDialogFragment addStudentDialogFragment = StudentAddDialogFragment.newInstance();
        addStudentDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }


    @Override
    public void onStudentsResult(StudentResponse studentResponse) {
        studentsLLMainContainer.setVisibility(View.VISIBLE);
        hideProgressDialog();
        // A non-null schoolId broadcasts provisioned as true when it is non-empty and false when
        // it is empty; a null response or a null schoolId broadcasts nothing.
        if (studentResponse != null && studentResponse.getSchoolId() != null) {
            if (!studentResponse.getSchoolId().isEmpty())
                checkIfProvisioned(true);
            else
                checkIfProvisioned(false);
        }
        Log.d(TAG, "onStudentsResult: " + studentResponse);
        // A missing or empty student list leaves the previous contents and visibility as they
        // were. A non-empty list replaces the contents, sorted by full name ignoring case; for
        // example, "bob", "Alice" becomes "Alice", "bob".
        if (studentResponse != null && studentResponse.getStudents() != null && !studentResponse.getStudents().isEmpty()) {
            studentsRecyclerView.setVisibility(View.VISIBLE);
            studentsLLInviteContainer.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.VISIBLE);
            studentsItemList.clear();
            studentsItemList.addAll(studentResponse.getStudents());
            Collections.sort(studentsItemList, (s1, s2) -> s1.getFullName().compareToIgnoreCase(s2.getFullName()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCodeAdded(StudentsItem studentsItem) {
        hideProgressDialog();
        if (studentsItem != null) {
            // contains depends on StudentsItem equality; a student already present shows the
            // already-added snackbar with foundedStudentName as isStudentAlreadyAdded last set it.
            if (!studentsItemList.contains(studentsItem)) {
                studentsRecyclerView.setVisibility(View.VISIBLE);
                studentsLLInviteContainer.setVisibility(View.GONE);
                floatingActionButton.setVisibility(View.VISIBLE);
                studentsItemList.add(studentsItem);
                Collections.sort(studentsItemList, (s1, s2) -> s1.getFullName().compareToIgnoreCase(s2.getFullName()));
                adapter.notifyDataSetChanged();
                // Forwards the new student to the host activity; this is skipped after onDetach.
                if (iChildrenView != null)
                    iChildrenView.onCodeAdded(studentsItem);
            } else {
                showSnackBar(studentRelativeLayoutContainer, getString(R.string.already_added,
                        foundedStudentName));
            }
        }
    }

    @Override
    public void onStudentDeleted(String studentId) {
        hideProgressDialog();
        // An iterator lets matches be removed during the scan without a
        // ConcurrentModificationException. Every entry with that id is removed, and the comparison
        // is case-sensitive, unlike in the broadcast receivers.
        Iterator<StudentsItem> iterator = studentsItemList.iterator();
        while (iterator.hasNext())
            if (iterator.next().getStudentId().equals(studentId))
                iterator.remove();

        // Removing the last student returns to the empty state: the code field is cleared, the
        // invite container is shown, and the list and add button are hidden.
        if (studentsItemList.size() == 0) {
            studentEditTextCode.setText("");
            studentsRecyclerView.setVisibility(View.GONE);
            studentsLLInviteContainer.setVisibility(View.VISIBLE);
            floatingActionButton.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorAddedCodeError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            hideProgressDialog();
            HttpException httpException = ((HttpException) throwable);
            // An HTTP error that carries a response is shown as an invalid student code; otherwise
            // the exception's message is shown, and non-HTTP failures get the text from
            // Utils.handleNetworkErrors.
            showSnackBar(studentRelativeLayoutContainer, httpException.response() != null ? getString(R.string.invalid_student_code) : httpException.message());
        } else {
            hideProgressDialog();
            showSnackBar(studentRelativeLayoutContainer, Utils.handleNetworkErrors(getContext(), throwable));
        }
    }

    @Override
    public void onErrorStudents(Throwable throwable) {
        // Load errors only close the progress dialog; if no result has arrived yet, the main
        // container stays hidden.
        Log.d(TAG, "onErrorStudents: ");
        hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so only one ADDED_CODE receiver is active
        // for each view lifetime.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        if (studentsPresenter != null)
            studentsPresenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshStudentsAnnouncementsSeen);
        super.onDestroy();
    }

    /**
     * Applies the same empty-code check as onAddCodeClicked to a code arriving through the
     * ADDED_CODE broadcast.
     */
    public void onCodeAddedFromDialog(String code) {
        if (code.isEmpty())
            showSnackBar(studentRelativeLayoutContainer, getString(R.string.enter_code));
        else addStudentCode(code);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the code from the KEY_STUDENT_CODE extra and passes it through
            // onCodeAddedFromDialog.
            String code = intent.getStringExtra("KEY_STUDENT_CODE");
            onCodeAddedFromDialog(code);
        }
    };

    private BroadcastReceiver refreshStudentsAnnouncementsSeen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the unread flag on each student whose id matches KEY_BROADCAST_STUDENT_ID,
            // ignoring case.
            String studentId = intent.getStringExtra("KEY_BROADCAST_STUDENT_ID");
            for (StudentsItem studentsItem : studentsItemList) {
                if (studentsItem.getStudentId().equalsIgnoreCase(studentId)) {
                    studentsItem.setHasUnReedAnnouncments(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes other than the scanner's, such as the
        // share chooser's 0, and those go on to super.
        IntentResult qrCodeResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (qrCodeResult != null) {
            // Null contents means the user left the scanner without scanning.
            if (qrCodeResult.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
            } else {
                Log.d("MainActivity", "Scanned");
                Gson gson = new Gson();
                try {
                    // The scanned text is parsed as JSON into QrCodeResponse; malformed JSON, or a
                    // null result from empty content, ends in the catch, which shows the invalid
                    // QR message.
                    QrCodeResponse qrCodeResponse = gson.fromJson(qrCodeResult.getContents(), QrCodeResponse.class);
                    // The QR's student id is checked against the stored student codes, the same
                    // values that addStudentCode later sends.
                    if (isStudentAlreadyAdded(qrCodeResponse.getStudentId())) {
                        hideProgressDialog();
                        showSnackBar(studentRelativeLayoutContainer, getString(R.string.already_added,
                                foundedStudentName));
                    } else {
                        if (!alertDialog.isShowing()) {
                            alertDialog.setTitle(getString(R.string.invitation));
                            // The teacher name is passed once and the student name twice as format
                            // arguments.
                            alertDialog.setMessage(getString(R.string.invitation_msg, qrCodeResponse.getTeacherName(),
                                    qrCodeResponse.getStudentName(),
                                    qrCodeResponse.getStudentName()));
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
                                // Cancel must hide the progress dialog that isStudentAlreadyAdded
                                // opened.
                                hideProgressDialog();
                                dialog.dismiss();
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> {
                                // OK passes the id to addStudentCode, which repeats the duplicate
                                // check and opens the progress dialog again before calling the
                                // presenter.
                                addStudentCode(qrCodeResponse.getStudentId());
                                dialog.dismiss();
                            });
                            alertDialog.show();
                        }
                    }
                } catch (Exception e) {
                    showSnackBar(studentRelativeLayoutContainer, getString(R.string.invalid_qr_code));
                    e.fillInStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Broadcasts locally on BROADCAST_KEY_PROVISIONED whether the parent's school id is set.
     */
    private void checkIfProvisioned(boolean isProvisioned) {
        Intent intent = new Intent("BROADCAST_KEY_PROVISIONED");
        intent.putExtra("KEY_PROVISIONED", isProvisioned);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
