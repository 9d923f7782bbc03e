/*
 * Fills the banner and scroll view fields of EnjoySpecialFragment from the inflated layout and
 * nulls both on unbind, so the fragment may only touch them while its view exists.
 */
package cn.gz.iletao.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.view.BannerLayout;

public class EnjoySpecialFragment$$ViewBinder<T extends EnjoySpecialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The banner is cast to the app's BannerLayout type, so the layout must use that view
        // class at this id.
        view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
        target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    }

    @Override
    public void unbind(T target) {
        target.mBanner = null;
        target.mScrollView = null;
    }
}
