/*
 * Wires the seven views of the personal-center layout into the fragment's fields and clears them
 * again: bind looks up each id under the given source view, casts it to the field's type and
 * assigns it, and unbind sets the same fields back to null so the fragment keeps no views after
 * its layout is gone. ButterKnife.bind and ButterKnife.unbind in the fragment reach these two
 * methods through this class.
 */
package cn.gz.iletao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so after bind returns every field set here is non-null.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.profile_layout, "field 'mProfileLayout'");
    target.mProfileLayout = finder.castView(view, R.id.profile_layout, "field 'mProfileLayout'");
    view = finder.findRequiredView(source, R.id.civ_profile_avatar, "field 'civProfileAvatar'");
    target.civProfileAvatar = finder.castView(view, R.id.civ_profile_avatar, "field 'civProfileAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_last_letaobi, "field 'tvLastLetaobi'");
    target.tvLastLetaobi = finder.castView(view, R.id.tv_last_letaobi, "field 'tvLastLetaobi'");
    view = finder.findRequiredView(source, R.id.tv_last_letaobi_tip, "field 'tvLastLetaobiTip'");
    target.tvLastLetaobiTip = finder.castView(view, R.id.tv_last_letaobi_tip, "field 'tvLastLetaobiTip'");
  }

  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mProfileLayout = null;
    target.civProfileAvatar = null;
    target.tvNickName = null;
    target.tvGender = null;
    target.tvLastLetaobi = null;
    target.tvLastLetaobiTip = null;
  }
}
