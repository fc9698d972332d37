/*
 * Loads a list of students and adds or deletes entries through three interactors. getStudentsList
 * hands the Retrofit instance itself, with a referral code, to its interactor, while
 * addStudentCode and deleteStudent first create their own API proxies. Every interactor gets this
 * presenter as listener. Successes reach the view through onStudentsResult, onCodeAdded and
 * onStudentDeleted. onError maps to the view's onErrorStudents, and onCodeError maps to a separate
 * onErrorAddedCodeError.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IStudentCodeAddInteractor;
import com.valrorio.teacherkitparent.domain.interactors.IStudentsInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.DeleteStudentInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.StudentAddCodeInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.StudentInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IChildrenView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Presenter for the children list, adding a student by code and deleting a student. Every request
 * started is kept, and onDestroy unsubscribes them all.
 */
public class StudentsPresenterImpl implements MainPresenter, IStudentsInteractor, IStudentCodeAddInteractor {

    private IChildrenView iChildrenView;
    /**
     * Entries are only appended, so each request made stays referenced until onDestroy.
     */
    List<ResponseCallback> responseCallbacks = new ArrayList<>();

    public StudentsPresenterImpl(IChildrenView iChildrenView) {
        this.iChildrenView = iChildrenView;
    }

    public void getStudentsList(Retrofit retrofit, String referralCode) {
        // This interactor receives Retrofit directly and builds whatever API it needs itself.
        responseCallbacks.add(new StudentInteractorImpl(retrofit, referralCode, this));
    }

    public void addStudentCode(String studentCode, Retrofit retrofit) {
        Controller.AddStudentCode addStudentCode = retrofit.create(Controller.AddStudentCode.class);
        responseCallbacks.add(new StudentAddCodeInteractorImpl(addStudentCode, studentCode, this));
    }

    public void deleteStudent(String studentId, Retrofit retrofit) {
        Controller.DeleteStudent deleteStudent = retrofit.create(Controller.DeleteStudent.class);
        responseCallbacks.add(new DeleteStudentInteractorImpl(deleteStudent, studentId, this));
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // With no requests made, the list is empty and nothing is unsubscribed.
        for (ResponseCallback responseCallback : responseCallbacks)
            responseCallback.unsubscribe();
    }

    @Override
    public void updateView(StudentResponse studentResponse) {
        // The whole StudentResponse is passed on, and the view decides how to display it.
        iChildrenView.onStudentsResult(studentResponse);
    }

    @Override
    public void onStudentDeleted(String studentId) {
        // Only the deleted student's id is passed on, not a refreshed list.
        iChildrenView.onStudentDeleted(studentId);
    }

    @Override
    public void onError(Throwable throwable) {
        iChildrenView.onErrorStudents(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iChildrenView.unAuthorized(throwable);
    }

    @Override
    public void onCodeAdded(StudentsItem studentsItem) {
        // Passes a single StudentsItem to the view, not a full StudentResponse.
        iChildrenView.onCodeAdded(studentsItem);
    }

    @Override
    public void onCodeError(Throwable throwable) {
        iChildrenView.onErrorAddedCodeError(throwable);
    }
}
