/*
 * Binds the home fragment's layout views to fields of a HomePagerFragment and routes clicks from
 * six of those views to its clickListener method. bind looks up each id in source with
 * findRequiredView, whose description string names the field or method in the error raised when
 * the id is missing. It then casts the view to the field's type and, for clickable ids, wraps the
 * call in a DebouncingOnClickListener. bind must run before the fragment touches any bound field,
 * which is why HomePagerFragment calls ButterKnife.bind in onCreateView. unbind, reached from
 * onDestroyView, clears those fields again.
 */
package cn.gz.iletao.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;
import cn.gz.iletao.view.BannerLayout;

/**
 * The type parameter lets the same binder serve subclasses of HomePagerFragment, since it writes
 * the package-visible fields and calls clickListener directly.
 */
public class HomePagerFragment$$ViewBinder<T extends HomePagerFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root view handed to ButterKnife.bind, and target is the fragment whose fields
     * are filled.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View llGameCenerView = finder.findRequiredView(source, R.id.ll_game_center, "field 'llGameCener' and method 'clickListener'");
        target.llGameCener = finder.castView(llGameCenerView, R.id.ll_game_center, "field 'llGameCener'");
        // The debouncing wrapper suppresses rapid repeat clicks, so a double tap does not open two
        // screens through clickListener.
        llGameCenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickListener(p0);
            }
        });

        View llLemeiLiveView = finder.findRequiredView(source, R.id.ll_lemei_live, "field 'llLemeiLive' and method 'clickListener'");
        target.llLemeiLive = finder.castView(llLemeiLiveView, R.id.ll_lemei_live, "field 'llLemeiLive'");
        llLemeiLiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickListener(p0);
            }
        });

        View llAreaTvView = finder.findRequiredView(source, R.id.ll_area_tv, "field 'llAreaTv' and method 'clickListener'");
        target.llAreaTv = finder.castView(llAreaTvView, R.id.ll_area_tv, "field 'llAreaTv'");
        llAreaTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickListener(p0);
            }
        });

        View llPhotoSelfView = finder.findRequiredView(source, R.id.ll_photo_self, "field 'llPhotoSelf' and method 'clickListener'");
        target.llPhotoSelf = finder.castView(llPhotoSelfView, R.id.ll_photo_self, "field 'llPhotoSelf'");
        llPhotoSelfView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickListener(p0);
            }
        });
        // The action-icon container gets a field but no listener; initAreasData toggles its
        // visibility.
        View llActionIconView = finder.findRequiredView(source, R.id.ll_action_icon, "field 'llActionIcon'");
        target.llActionIcon = finder.castView(llActionIconView, R.id.ll_action_icon, "field 'llActionIcon'");
        View llSmartLifeView = finder.findRequiredView(source, R.id.ll_smart_life, "field 'llSmartLife' and method 'clickListener'");
        target.llSmartLife = finder.castView(llSmartLifeView, R.id.ll_smart_life, "field 'llSmartLife'");
        llSmartLifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickListener(p0);
            }
        });

        View nearActionBannerView = finder.findRequiredView(source, R.id.banner_near_action, "field 'nearActionBanner'");
        target.nearActionBanner = finder.castView(nearActionBannerView, R.id.banner_near_action, "field 'nearActionBanner'");
        View image_area_shellView = finder.findRequiredView(source, R.id.image_area_shell, "field 'image_area_shell'");
        target.image_area_shell = finder.castView(image_area_shellView, R.id.image_area_shell, "field 'image_area_shell'");
        // The bell view only gets a listener and is stored in no field here, so unbind has nothing
        // to clear for it.
        View mainBellView = finder.findRequiredView(source, R.id.main_bell, "method 'clickListener'");
        mainBellView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickListener(p0);
            }
        });

        View vpNearAreaView = finder.findRequiredView(source, R.id.vp_near_area, "field 'vpNearArea'");
        target.vpNearArea = finder.castView(vpNearAreaView, R.id.vp_near_area, "field 'vpNearArea'");
    }

    /**
     * Nulls each of the nine bound fields so the fragment holds no references to a destroyed view
     * tree; async callbacks in the fragment test some of these fields for null for that reason.
     */
    @Override public void unbind(T target) {
        target.llGameCener = null;
        target.llLemeiLive = null;
        target.llAreaTv = null;
        target.llPhotoSelf = null;
        target.llActionIcon = null;
        target.llSmartLife = null;
        target.nearActionBanner = null;
        target.image_area_shell = null;
        target.vpNearArea = null;
    }
}
