/*
 * Stores the recycler view found by id in the inflated layout into the matching field of
 * EnjoyShowChoiceFragment, and nulls that field on unbind, so the fragment may only use the view
 * between bind and unbind.
 */
package cn.gz.iletao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class EnjoyShowChoiceFragment$$ViewBinder<T extends cn.gz.iletao.fragment.EnjoyShowChoiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id fails at bind time with the quoted field
    // name in its message.
    view = finder.findRequiredView(source, R.id.recycler_view_enjoy_show_choice, "field 'mRecyclerViewEnjoyShowChoice'");
    target.mRecyclerViewEnjoyShowChoice = finder.castView(view, R.id.recycler_view_enjoy_show_choice, "field 'mRecyclerViewEnjoyShowChoice'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerViewEnjoyShowChoice = null;
  }
}
