/*
 * Lists five fixed images in a two-column grid. onCreateView inflates the layout and binds the
 * recycler view. onViewCreated loads the drawables into mDrawableList and hands that list to
 * EnjoyVieoSeriesRecyclerViewAdapter, the same adapter EnjoyVideoSeriesFragment uses with its own
 * list. onDestroyView unbinds the view.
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

/**
 * 娱乐-微电影
 */
public class EnjoyVideoMovieFragment extends Fragment {
    @Bind(R.id.recycler_view_enjoy_video_movie)
    RecyclerView mRecyclerViewEnjoyVideoMovie;
    /**
     * Rebuilt on every onViewCreated, so a recreated view gets a fresh list instead of appending
     * to the old one.
     */
    List<Drawable> mDrawableList;

    public EnjoyVideoMovieFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enjoy_video_movie, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDrawableList = new ArrayList<>();
        // Resources are read through the host activity, which is attached by the time
        // onViewCreated runs.
        Drawable antManDrawable
                = getActivity().getResources().getDrawable(R.drawable.image_ant_man);
        Drawable starWarsDrawable
                = getActivity().getResources().getDrawable(R.drawable.image_star_wars);
        Drawable residentEvilDrawable
                = getActivity().getResources().getDrawable(R.drawable.image_resident_evil);
        Drawable theHobbitDrawable
                = getActivity().getResources().getDrawable(R.drawable.image_the_hobbit);
        Drawable theExpendablesDrawable
                = getActivity().getResources().getDrawable(R.drawable.image_the_expendables);

        // Insertion order here is the order handed to the adapter.
        mDrawableList.add(antManDrawable);
        mDrawableList.add(starWarsDrawable);
        mDrawableList.add(residentEvilDrawable);
        mDrawableList.add(theHobbitDrawable);
        mDrawableList.add(theExpendablesDrawable);

        // Two columns with default span sizes, so five cells fill rows of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerViewEnjoyVideoMovie.setLayoutManager(gridLayoutManager);
        // The grid's own size does not depend on its items, so item changes need not remeasure the
        // recycler view itself.
        mRecyclerViewEnjoyVideoMovie.setHasFixedSize(true);
        mRecyclerViewEnjoyVideoMovie.setAdapter(
                new EnjoyVieoSeriesRecyclerViewAdapter(getActivity(), mDrawableList));
        mRecyclerViewEnjoyVideoMovie.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recycler view reference once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
