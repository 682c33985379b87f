/*
 * Binds QueryFragment's search box and pull-to-load list, and routes clicks on the search and
 * screen buttons to the fragment's onClick; reset clears the two field references.
 */
package com.dranorio.zygk.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dranorio.zygk.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class QueryFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final QueryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.query_search, "field 'querySearch'");
    target.querySearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.query_rv, "field 'queryRv'");
    target.queryRv = (PullLoadMoreRecyclerView) view;
    // The search and screen buttons are bound for clicks only, so they are not stored on the
    // target and reset leaves them untouched.
    view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.screen, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(QueryFragment target) {
    target.querySearch = null;
    target.queryRv = null;
  }
}
