/*
 * Binds InputFragment's ten view fields to the views of its inflated layout and sends clicks on
 * the company row and on the title's right text to the fragment's onClick; reset clears the same
 * ten fields again.
 */
package com.dranorio.zygk.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.dranorio.zygk.R;

public class InputFragment$$ViewInjector
{
	/**
	 * Each lookup uses findRequiredView, so a layout without one of these ids fails here with the
	 * quoted field description instead of leaving the field null; the cast then fixes the widget
	 * type the fragment expects.
	 */
	public static void inject(ButterKnife.Finder finder, final InputFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
		target.companyName = (TextView) view;
		view = finder.findRequiredView(source, R.id.company_img, "field 'companyImg'");
		target.companyImg = (ImageView) view;
		view = finder.findRequiredView(source, R.id.company, "field 'company' and method 'onClick'");
		target.company = (LinearLayout) view;
		// Both click-bound views share one handler, InputFragment.onClick, which tells them apart
		// by view id.
		view.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(android.view.View p0)
				{
					target.onClick(p0);
				}
			});
		target.fileNumber = (EditText)finder.findRequiredView(source, R.id.file_number, "field 'fileNumber'");
		view = finder.findRequiredView(source, R.id.xTablayout, "field 'xTablayout'");
		target.xTablayout = (XTabLayout) view;
		view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
		target.viewPager = (ViewPager) view;
		view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
		target.titleLeft = (ImageView) view;
		view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
		target.titleText = (TextView) view;
		view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
		target.titleRight = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(android.view.View p0)
				{
					target.onClick(p0);
				}
			});
		target.principal = (EditText)finder.findRequiredView(source, R.id.principal, "field 'principal'");
	}

	/**
	 * Drops the fragment's references to every view set by inject, so the old view hierarchy is
	 * not kept alive through these fields.
	 */
	public static void reset(InputFragment target)
	{
		target.companyName = null;
		target.companyImg = null;
		target.company = null;
		target.fileNumber = null;
		target.xTablayout = null;
		target.viewPager = null;
		target.titleLeft = null;
		target.titleText = null;
		target.titleRight = null;
		target.principal = null;
	}
}
