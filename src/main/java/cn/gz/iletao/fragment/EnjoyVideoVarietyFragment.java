/*
 * Shows six variety images in a two-column grid, with the same lifecycle order as the sports
 * fragment. onCreateView inflates the layout and binds the recycler view. onViewCreated fills the
 * drawable list and configures the grid. onDestroyView unbinds the field, so the view is not held
 * after it is destroyed.
 */
package cn.gz.iletao.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.EnjoyVieoSeriesRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnjoyVideoVarietyFragment extends Fragment {

    @Bind(R.id.recycler_view_enjoy_video_variety)
    RecyclerView mRecyclerViewEnjoyVideoVariety;

    /**
     * Drawables handed to the adapter; replaced with a new list on every view creation.
     */
    List<Drawable> mDrawableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enjoy_video_variety, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilt here rather than in a constructor, because getActivity() needs the fragment to
        // be attached, which holds once the view exists.
        mDrawableList = new ArrayList<Drawable>();
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.image_variety17);
        Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.image_variety18);
        Drawable drawable2 = getActivity().getResources().getDrawable(R.drawable.image_variety19);
        Drawable drawable3 = getActivity().getResources().getDrawable(R.drawable.image_variety20);
        Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.image_variety21);
        Drawable drawable5 = getActivity().getResources().getDrawable(R.drawable.image_variety22);
        mDrawableList.add(drawable);
        mDrawableList.add(drawable1);
        mDrawableList.add(drawable2);
        mDrawableList.add(drawable3);
        mDrawableList.add(drawable4);
        mDrawableList.add(drawable5);
        // With two spans, the six images lay out as three full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerViewEnjoyVideoVariety.setLayoutManager(gridLayoutManager);
        mRecyclerViewEnjoyVideoVariety.setHasFixedSize(true);
        // Uses the same adapter class as the sports fragment; only the drawable list differs.
        mRecyclerViewEnjoyVideoVariety.setAdapter(new EnjoyVieoSeriesRecyclerViewAdapter(getActivity(), mDrawableList));
        mRecyclerViewEnjoyVideoVariety.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound field through the generated binder, so any later access to the recycler
        // view in this fragment sees null.
        ButterKnife.unbind(this);
    }

}
