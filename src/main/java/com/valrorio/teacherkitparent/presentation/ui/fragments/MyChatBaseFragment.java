/*
 * Base for chat fragments that show error snackbars with a retry action. Each overload hands
 * ErrorUtils the subclass's anchor view from getSnackBarAnchorView, the message and the retry
 * label, and returns the snackbar it gets back. The snackbar's action runs the given click
 * listener.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.utils.ErrorUtils;

public abstract class MyChatBaseFragment extends BaseFragment {

	private static final String TAG = "MyChatBaseFragment";

	/**
	 * Called on every show, so subclasses should return the current view that the snackbar
	 * attaches to.
	 */
	protected abstract View getSnackBarAnchorView();

	/**
	 * Use this to show an error message tile.
	 * @param message is the error message to display.
	 */
	protected Snackbar showErrorSnackBar(
			final int message, final Exception e,
			final android.view.View.OnClickListener onClickListener) {
		// This overload also passes the exception along with the message resource.
		return ErrorUtils.showSnackbar(
				getSnackBarAnchorView(), message, e,
				R.string.label_retry, onClickListener);
	}

	protected Snackbar showErrorSnackBar(
			final String message,
			final android.view.View.OnClickListener onClickListener) {
		return ErrorUtils.showSnackbar(
				getSnackBarAnchorView(), message, R.string.label_retry, onClickListener);
	}

	protected Snackbar showErrorSnackBar(
			final int messageResourceId,
			final android.view.View.OnClickListener onClickListener) {
		return ErrorUtils.showSnackbar(
				getSnackBarAnchorView(), messageResourceId, R.string.label_retry, onClickListener);
	}
}
