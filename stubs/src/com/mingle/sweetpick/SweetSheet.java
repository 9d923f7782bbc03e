// Stand-in for AndroidSweetSheet (com.mingle, not served by any registry here): only the members this app calls.
package com.mingle.sweetpick;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.mingle.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu sheet that slides over the bottom of a RelativeLayout. When shown it adds a background
 * view (styled by the Effect; a tap on it closes the sheet) and the Delegate's panel to the parent.
 */
public class SweetSheet {

    public interface OnMenuItemClickListener {
        /** @return true to keep the sheet open, false to close it */
        boolean onItemClick(AdapterView<?> parent, View view, int position, MenuEntity menuEntity);
    }

    private final RelativeLayout parent;
    private List<MenuEntity> menuList = new ArrayList<MenuEntity>();
    private Delegate delegate;
    private Effect effect;
    private OnMenuItemClickListener onMenuItemClickListener;
    private View background;
    private View panel;

    public SweetSheet(RelativeLayout parent) {
        this.parent = parent;
    }

    RelativeLayout getParent() {
        return parent;
    }

    List<MenuEntity> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuEntity> menuList) {
        this.menuList = menuList != null ? menuList : new ArrayList<MenuEntity>();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setBackgroundEffect(Effect effect) {
        this.effect = effect;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public boolean isShow() {
        return panel != null;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public void dismiss() {
        if (panel != null) {
            parent.removeView(panel);
            parent.removeView(background);
            panel = null;
            background = null;
        }
    }

    /**
     * The sheet and its background appear and disappear at once in this stub. AndroidSweetSheet
     * animates them in and out.
     */
    private void show() {
        if (delegate == null) {
            delegate = new ViewPagerDelegate();
        }
        background = new View(parent.getContext());
        if (effect != null) {
            effect.apply(background);
        }
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        parent.addView(background, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        panel = delegate.createView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(panel, lp);
    }

    void onMenuItemClick(AdapterView<?> adapterView, View view, int position) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onItemClick(adapterView, view, position, menuList.get(position));
        if (!keepOpen) {
            dismiss();
        }
    }
}
