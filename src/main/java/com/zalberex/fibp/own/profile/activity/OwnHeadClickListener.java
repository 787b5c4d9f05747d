package com.zalberex.fibp.own.profile.activity;

import android.view.View;

import app.ui.MessageDialog;

/**
 * Click listener bound to the input dialog of
 * {@link OwnHeadActivity#showInputDialog(String, String, com.zalberex.fibp.own.profile.presenter.OwnHeadPresenter.SubmitType)}.
 */

public class OwnHeadClickListener implements View.OnClickListener {
	
	/**
	 * The input dialog this listener works with, set once in the constructor.
	 */
	public final MessageDialog CMU_DUMMY;
	
	public OwnHeadClickListener(MessageDialog __CMU_DUMMY) {
		this.CMU_DUMMY = __CMU_DUMMY;
	}
	
	@Override
	public void onClick(final View v) {
		
	}
}
