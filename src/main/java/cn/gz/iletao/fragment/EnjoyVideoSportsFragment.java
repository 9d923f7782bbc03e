/*
 * Shows three sports images in a two-column grid. onCreateView inflates the layout and binds the
 * recycler view field. onViewCreated builds the drawable list and sets the layout manager, adapter
 * and animator on that field. onDestroyView unbinds it, so the field can only be used between view
 * creation and view destruction.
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

public class EnjoyVideoSportsFragment extends Fragment {

    @Bind(R.id.recycler_view_enjoy_video_sports)
    RecyclerView mRecyclerViewEnjoyVideoSports;

    List<Drawable> mDrawableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enjoy_video_sports, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list is made each time the view is created, so re-creating the view never adds
        // the images twice.
        mDrawableList = new ArrayList<Drawable>();
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.image_sports23);
        Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.image_sports24);
        Drawable drawable2 = getActivity().getResources().getDrawable(R.drawable.image_sports25);
        mDrawableList.add(drawable);
        mDrawableList.add(drawable1);
        mDrawableList.add(drawable2);
        // Two spans per row, so the three images fill one full row and half of a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerViewEnjoyVideoSports.setLayoutManager(gridLayoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        mRecyclerViewEnjoyVideoSports.setHasFixedSize(true);
        mRecyclerViewEnjoyVideoSports.setAdapter(new EnjoyVieoSeriesRecyclerViewAdapter(getActivity(), mDrawableList));
        mRecyclerViewEnjoyVideoSports.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
