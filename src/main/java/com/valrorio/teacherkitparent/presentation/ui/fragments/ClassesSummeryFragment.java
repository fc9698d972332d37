/*
 * Shows one student's summary for one class: attendance as a pie chart, positive and negative
 * behavior counts, and a grade with a progress bar. A tap on each section opens its detail
 * fragment. The class and student come in as fragment arguments, and onCreateView asks a
 * ClassSummaryPresenterImpl for the summary, which answers through onClassSummaryRetrieved,
 * onAnnouncementLoaded or onError. The options menu has a calendar entry and an announcements
 * entry whose badge follows the class's unread flag. A push-notification broadcast for this class
 * sets that flag, and returning from the announcements screen clears it.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.domain.models.classes.ClassSummaryResponse;
import com.valrorio.teacherkitparent.domain.models.classes.Classroom;
import com.valrorio.teacherkitparent.domain.models.classes.StudentOverallAttendance;
import com.valrorio.teacherkitparent.domain.models.classes.StudentOverallBehavior;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IClassSummaryView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.ClassSummaryPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.activities.AnnouncementsActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.CalenderActivity;
import com.valrorio.teacherkitparent.presentation.utils.Constants;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ClassesSummeryFragment extends BaseFragment implements IClassSummaryView {

  @BindView(R.id.class_activity_img_view_student_profile_pic)
  ImageView classImgViewProfilePic;
  @BindView(R.id.class_header_img_view_verified)
  ImageView classImgViewVerified;
  @BindView(R.id.class_activity_txt_view_class_name)
  TextView classTxtViewClassName;
  @BindView(R.id.class_activity_txt_view_student_enrolled)
  TextView classTxtViewEnrolledClassesText;
  @BindView(R.id.class_summary_pie_chart)
  PieChart attendancePieChart;
  @BindView(R.id.class_summary_progress_bar_grade)
  ProgressBar gradeProgressBar;
  @BindView(R.id.class_summary_txt_view_negative_behavior)
  TextView classTxtViewNegativeBehavior;

  @BindView(R.id.class_summary_txt_view_grade_percentage)
  TextView classTxtViewPercentage;

  @BindView(R.id.class_summary_txt_view_grade_type)
  TextView classTxtViewGradeType;

  @BindView(R.id.class_summary_rl_grade_data_container)
  RelativeLayout classSummaryRLGradeDataContainer;
  @BindView(R.id.class_summary_ll_container)
  LinearLayout classSummaryLinearLayoutContainer;

  @BindView(R.id.class_summary_txt_view_no_grade)
  TextView classTxtViewNoGrade;

  @BindView(R.id.class_summary_ll_behavior_data_container)
  LinearLayout classSummaryBehaviorDataContainer;
  @BindView(R.id.class_summary_txt_view_no_behavior)
  TextView classTxtViewNoBehavior;

  @BindView(R.id.class_summary_ll_attendance)
  LinearLayout classSummaryLinearLayoutAttendanceContainer;
  @BindView(R.id.class_summary_ll_grade_container)
  LinearLayout classSummaryLinearLayoutGradeContainer;
  @BindView(R.id.class_summary_ll_behavior)
  LinearLayout classSummaryLinearLayoutBehaviorContainer;
  @BindView(R.id.class_summary_txt_view_no_attendance)
  TextView classTxtViewNoAttendance;

  @BindView(R.id.class_summary_txt_view_positive_behavior)
  TextView classTxtViewPositiveBehavior;
  /**
   * Caches the inflated layout so that when the fragment returns from the back stack, onCreateView
   * reuses it, keeping the bound views and loaded data without fetching again.
   */
  private View view;
  private ClassItem classItem;
  private StudentsItem studentsItem;
  @BindView(R.id.loading_progress_bar)
  ProgressBar classSummaryProgressLoading;
  private ClassSummaryPresenterImpl classSummaryPresenter;
  /**
   * The announcements menu item, set in onPrepareOptionsMenu; onAnnouncementLoaded updates the
   * menu only while this is non-null.
   */
  private MenuItem item;
  ImageView imageViewNotification;
  /**
   * Null until the presenter delivers announcements; while null, onPrepareOptionsMenu keeps the
   * announcements item disabled.
   */
  private ArrayList<AnnouncementResponse> announcementList;
  /**
   * Request code checked in onActivityResult to detect that the announcements screen has returned.
   */
  private final int ANNOUNCEMENT_REQUEST = 103;
  /**
   * Badge view inside the announcements action view; it is null before the menu is prepared, which
   * setupBadge checks.
   */
  View announcementBadge;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Assigns refreshPushNotification before registerPushNotification is called, so that call does
    // not see it unset.
    pushNotificationBroadcast();
    registerPushNotification();
  }

  private void pushNotificationBroadcast() {
    refreshPushNotification = new BroadcastReceiver() {

      @Override
      public void onReceive(Context arg0, Intent intent) {

        ArrayList<String> announcement_List = intent.getStringArrayListExtra("KEY_BROADCAST_NOTIFICATION_ANNOUNCEMENT_LIST");

        // The broadcast carries a list of strings. The entry at Constants.KEY_CLASS_ID_INDEX is
        // compared with this class's id, ignoring case, so only notifications for this class mark
        // it unread.
        if (classItem.getId().equalsIgnoreCase(announcement_List.get(Constants.KEY_CLASS_ID_INDEX))) {
          classItem.setHasUnReedAnnouncments(true);
          // The flag is set first so that, if the badge view does not exist yet,
          // onPrepareOptionsMenu still shows the badge later from classItem.
          setupBadge(true);
        }
      }
    };
  }

  /**
   * Stores the class and student as parcelables under the keys that onCreateView reads back; both
   * are needed there and by every navigation from this screen.
   */
  public static ClassesSummeryFragment newInstance(ClassItem classItem, StudentsItem studentsItem) {
    ClassesSummeryFragment fragment = new ClassesSummeryFragment();
    Bundle args = new Bundle();
    args.putParcelable("KEY_CLASS_ITEM", classItem);
    args.putParcelable("KEY_STUDENT_ITEM", studentsItem);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (view == null) {
      view = inflater.inflate(R.layout.fragment_class_summary, container, false);
      ButterKnife.bind(this, view);

      classImgViewVerified.setVisibility(View.GONE);
      classTxtViewClassName.setVisibility(View.VISIBLE);

      // The sections stay hidden and the loading spinner shows until onClassSummaryRetrieved
      // arrives. onError hides only the spinner, so the sections stay hidden after a failure.
      setContainersVisibility(View.GONE);

      classSummaryProgressLoading.setVisibility(View.VISIBLE);

      // Without a class item in the arguments, no presenter is created and no request is made, so
      // the spinner stays visible; the null check in onDestroy covers this case.
      if (getArguments() != null && getArguments().getParcelable("KEY_CLASS_ITEM") != null) {
        classItem = getArguments().getParcelable("KEY_CLASS_ITEM");
        studentsItem = getArguments().getParcelable("KEY_STUDENT_ITEM");
        Glide.with(this).load(studentsItem.getImageUrl())
            .centerCrop()
            .into(classImgViewProfilePic);
        classSummaryPresenter = new ClassSummaryPresenterImpl(this);
        // Requests the summary for this student id and class id, using the retrofit instance
        // inherited from the base fragment; the answer arrives in one of the view callbacks.
        classSummaryPresenter.getClasseSummary(new ClassSummaryModel(studentsItem.getStudentId(), classItem.getId()), retrofit);

      }
    }


    return view;
  }
  @Override
  public void onResume() {
    super.onResume();

  }

  private void setContainersVisibility(int visibility) {
    classSummaryLinearLayoutAttendanceContainer.setVisibility(visibility);
    classSummaryLinearLayoutGradeContainer.setVisibility(visibility);
    classSummaryLinearLayoutBehaviorContainer.setVisibility(visibility);
  }

  @OnClick(R.id.class_summary_ll_grade_container)
  public void onGradeContainerClicked() {
    // Grade details open only while the no-grade text is hidden, and onClassSummaryRetrieved shows
    // that text when there is no usable grade. Attendance and behavior below use the same check.
    if (classTxtViewNoGrade.getVisibility() == View.GONE) {
      ClassesGradesFragment fragment = ClassesGradesFragment.newInstance(classItem, studentsItem);
      // Replacing the container and adding to the back stack lets back return here, where the
      // cached view is reused.
      getFragmentManager().beginTransaction()
          .replace(R.id.container, fragment)
          .addToBackStack(null)
          .commit();

    }
  }

  @OnClick(R.id.class_summary_ll_attendance)
  public void onAttendanceContainerClicked() {
    if (classTxtViewNoAttendance.getVisibility() == View.GONE) {
      ClassAttendanceFragment fragment = ClassAttendanceFragment.newInstance(classItem, studentsItem);
      getFragmentManager().beginTransaction()
          .replace(R.id.container, fragment)
          .addToBackStack(null)
          .commit();
    }
  }

  @OnClick(R.id.class_summary_ll_behavior)
  public void onBehaviorClicked() {
    if (classTxtViewNoBehavior.getVisibility() == View.GONE) {
      ClassBehaviorFragment fragment = ClassBehaviorFragment.newInstance(classItem, studentsItem);
      getFragmentManager().beginTransaction()
          .replace(R.id.container, fragment)
          .addToBackStack(null)
          .commit();
    }

  }


  @Override
  public void onClassSummaryRetrieved(ClassSummaryResponse summaryResponse) {
   // Shows all sections before filling them. Each step below then hides its own data and shows its
   // no-data text when the response lacks that part.
   classSummaryProgressLoading.setVisibility(View.GONE);
   setContainersVisibility(View.VISIBLE);
    /**1-Set Class details*/
    Classroom classroom = summaryResponse.getClassroom();
    if (classroom != null) {
      classTxtViewClassName.setText(classroom.getName());
      classTxtViewEnrolledClassesText.setText(classroom.getTeacherName());
    }
    /**2-Draw pie chart*/

    if (summaryResponse.getStudentOverallAttendance() != null) {
      // A null attendance list takes the else branch, hiding the chart and showing the
      // no-attendance text, which also blocks the tap to attendance details.
      drawAttendancePieChart(summaryResponse.getStudentOverallAttendance());
    }else {
      attendancePieChart.setVisibility(View.GONE);
      classTxtViewNoAttendance.setVisibility(View.VISIBLE);
    }

    /**3-Set behavior data*/
    if(summaryResponse.getStudentOverallBehavior()!=null) {
      // Both counts pass through removeFraction before display. A null behavior summary instead
      // hides the counts and shows the no-behavior text, blocking the tap to behavior details.
      StudentOverallBehavior studentOverallBehavior = summaryResponse.getStudentOverallBehavior();
      classTxtViewNegativeBehavior.setText(Utils.removeFraction(studentOverallBehavior.getNumberOfNegativeBehaviors()));
      classTxtViewPositiveBehavior.setText(Utils.removeFraction(studentOverallBehavior.getNumberOfPositiveBehaviors()));
    }else {
      classSummaryBehaviorDataContainer.setVisibility(View.GONE);
      classTxtViewNoBehavior.setVisibility(View.VISIBLE);
    }
    /**4-Set grade data*/

    if (summaryResponse.getTotalGrade() != null && !summaryResponse.getTotalGrade().equalsIgnoreCase("-1.0")) {
      // Example: a getPercent of "75.6" gives 7560 against a max of 10000, a bar 75.6% full,
      // keeping two decimal places. The int cast truncates, so "75.678" gives 7567. getPercent
      // must parse as a float, or Float.parseFloat throws.
      float percentage = Float.parseFloat(summaryResponse.getPercent()) * 100;
      gradeProgressBar.setMax(10000);
      gradeProgressBar.setProgress((int) percentage);
      // Point-based totals are shown as given; other totals pass through removeFraction and get a
      // percent sign.
      if (summaryResponse.isPointBased()) {
        classTxtViewPercentage.setText(summaryResponse.getTotalGrade());
      } else {
        classTxtViewPercentage.setText(Utils.removeFraction(summaryResponse.getTotalGrade()) + "%");
      }
      classTxtViewGradeType.setText(summaryResponse.getGradeLevelName());
    } else {
      classSummaryRLGradeDataContainer.setVisibility(View.GONE);
      classTxtViewNoGrade.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void onAnnouncementLoaded(ArrayList<AnnouncementResponse> announcementList) {

    this.announcementList = announcementList;
    if (item != null) {
      // A null or empty list leaves the badge as it was. Otherwise the badge shows if any
      // announcement is unseen and hides when all have been seen.
      if (announcementList != null && announcementList.size() > 0) {
        boolean hasUnseenAnnouncements = false;
        for (AnnouncementResponse response : announcementList) {
          if (!response.isIsSeen()) {
            hasUnseenAnnouncements = true;
            break;
          }
        }
        if (hasUnseenAnnouncements) {
          setupBadge(true);
        }else {
          setupBadge(false);
        }
      }
      // The item is enabled and set to full opacity whenever it exists, even for an empty list, so
      // announcements can be opened once loading has finished.
      item.setEnabled(true);
      imageViewNotification.setImageAlpha(255);
    }
  }


  private void drawAttendancePieChart(List<StudentOverallAttendance> data) {
    attendancePieChart.setUsePercentValues(false);
    attendancePieChart.getDescription().setEnabled(false);

    attendancePieChart.setTransparentCircleColor(Color.WHITE);
    attendancePieChart.setTransparentCircleAlpha(110);

    attendancePieChart.setTouchEnabled(false);

    attendancePieChart.setDrawCenterText(true);
    attendancePieChart.setRotationAngle(0);
    attendancePieChart.setRotationEnabled(false);
    attendancePieChart.setHighlightPerTapEnabled(true);

    // Data is set before animateY so the animation runs on the new slices.
    setAttendanceData(data);

    attendancePieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

    Legend l = attendancePieChart.getLegend();
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    // For the Arabic locale the legend sits on the left; for any other language it sits on the
    // right.
    if (LocaleHelper.getLanguage(getContext()).equals("ar")) {
      l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
    } else {
      l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    }

    l.setOrientation(Legend.LegendOrientation.VERTICAL);
    l.setDrawInside(false);
    l.setXEntrySpace(7f);
    // The legend takes its text size in dp, so the pixel dimension is divided by screen density;
    // for example, 42 px at density 3 gives 14.
    float dpValue = getResources().getDimension(R.dimen.default_text_size) / getResources().getDisplayMetrics().density;
    l.setTextSize(dpValue);
    l.setYEntrySpace(0f);
    l.setYOffset(0f);

    attendancePieChart.setEntryLabelColor(Color.WHITE);
    attendancePieChart.setEntryLabelTextSize(12f);
  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();

    classSummaryProgressLoading.setVisibility(View.GONE);
    // The spinner is hidden but the sections stay hidden, so the snackbar text from
    // handleNetworkErrors is the only sign of what failed.
    showSnackBar(classSummaryLinearLayoutContainer, Utils.handleNetworkErrors(activity,e));
  }

  private void setAttendanceData(List<StudentOverallAttendance> data) {

    ArrayList<PieEntry> entries = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();
    for (StudentOverallAttendance item : data) {
      // Each attendance type becomes one slice, sized by its count (which must parse as a float)
      // and labelled with the name from mapAttendanceTypes. Its color string must be one
      // Color.parseColor accepts, or it throws. Colors are added in the same order, so slice i
      // gets color i.
      entries.add(new PieEntry(Float.parseFloat(item.getCount()), Utils.mapAttendanceTypes(item.getName(), getContext())));
      colors.add(Color.parseColor(item.getColor()));
    }


    PieDataSet dataSet = new PieDataSet(entries, "");

    dataSet.setSliceSpace(3f);
    dataSet.setSelectionShift(5f);
    dataSet.setColors(colors);

    PieData pieData = new PieData(dataSet);

    pieData.setValueFormatter(new IValueFormatter() {
      @Override
      public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The slice value reaches removeFraction as text, such as "12.0" for a value of 12.
        return Utils.removeFraction(String.valueOf(value));
      }
    });
    pieData.setValueTextSize(11f);
    pieData.setValueTextColor(Color.WHITE);
    attendancePieChart.setData(pieData);

    // undo all highlights
    attendancePieChart.highlightValues(null);
    // Entry labels are turned off, so slices show only their values and the legend carries the
    // type names.
    attendancePieChart.setDrawEntryLabels(false);
    attendancePieChart.invalidate();
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first drops any items already in the menu, so only this fragment's entries appear.
    menu.clear();
    inflater.inflate(R.menu.menu_class_summery, menu);
  }


  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Get the notifications MenuItem and its action view
    item = menu.findItem(R.id.action_notification);
    if (item != null) {
      // Stays disabled until announcements have loaded; onAnnouncementLoaded enables it.
      item.setEnabled(announcementList != null);
      View actionView = MenuItemCompat.getActionView(item);
      announcementBadge = actionView.findViewById(R.id.cart_badge);
      imageViewNotification = actionView.findViewById(R.id.image_view_notification);
      // A custom action view receives taps itself instead of passing them to
      // onOptionsItemSelected, so taps are forwarded here.
      actionView.setOnClickListener(v -> startNotificationActivity());
      // Update the unread announcements badge
      setupBadge(classItem.isHasUnReedAnnouncments());
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up navigation pops the fragment back stack rather than finishing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
        return true;

      case R.id.action_calendar:
        // The calendar screen gets the same two parcelables under the same keys as this fragment's
        // arguments.
        startActivity(new Intent(getActivity(), CalenderActivity.class)
            .putExtra("KEY_CLASS_ITEM", classItem)
            .putExtra("KEY_STUDENT_ITEM", studentsItem));
        return true;
      case R.id.action_notification:
        startNotificationActivity();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }
  private void startNotificationActivity() {
    // Started for a result so onActivityResult can clear the unread badge when the announcements
    // screen closes. It then announces the opened class through sendClassID.
    startActivityForResult(new Intent(getActivity(), AnnouncementsActivity.class)
        .putExtra("KEY_STUDENT_ID", studentsItem.getStudentId())
        .putExtra("KEY_CLASS_ID",classItem.getId()),ANNOUNCEMENT_REQUEST);
    sendClassID();
  }

  @Override
  public void onDestroy() {
    // The presenter is null when no class item was passed, since then nothing was requested.
    if (classSummaryPresenter != null) {
      classSummaryPresenter.onDestroy();
    }
    super.onDestroy();
  }
//Shows or hides the unread announcements badge.
  private void setupBadge(boolean show) {
    // The badge view exists only after onPrepareOptionsMenu. Earlier calls do nothing, and the
    // badge is set later from classItem's unread flag.
    if (announcementBadge != null) {
      announcementBadge.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result from the announcements screen, including a cancelled one, counts as read and
    // clears both the flag and the badge.
    if(requestCode==ANNOUNCEMENT_REQUEST) {
      classItem.setHasUnReedAnnouncments(false);
      setupBadge(false);
    }
  }

  private void sendClassID() {
    // Sends this class id under the action BROADCAST_KEY_REFRESH_CLASS through
    // LocalBroadcastManager, so only receivers registered in this app get it.
    Intent intent = new Intent("BROADCAST_KEY_REFRESH_CLASS");
    intent.putExtra("KEY_BROADCAST_NOTIFICATION_CLASS_ID", classItem.getId());
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
  }
}
