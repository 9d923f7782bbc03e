/*
 * Lists three fixed images in a two-column grid. The recycler view is bound in onCreateView, then
 * filled in onViewCreated. There the drawables are loaded into mDrawableList, which goes to
 * EnjoyVieoSeriesRecyclerViewAdapter. onDestroyView unbinds the view again. The flow matches
 * EnjoyVideoMovieFragment, which differs only in its layout and image set.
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

public class EnjoyVideoSeriesFragment extends Fragment {
    @Bind(R.id.recycler_view_enjoy_video_series)
    RecyclerView mRecyclerViewEnjoyVideoSeries;
    /**
     * Recreated in each onViewCreated, so showing the view again does not duplicate entries.
     */
    List<Drawable> mDrawableList;

    public EnjoyVideoSeriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enjoy_video_series, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDrawableList = new ArrayList<Drawable>();
        // Drawables come from the host activity's resources, which are available once the view is
        // being created.
        Drawable langyabangDrawable
                = getActivity().getResources().getDrawable(R.drawable.image_langyabang);
        Drawable zhenhuanzhuanDrawable
                = getActivity().getResources().getDrawable(R.drawable.image_zhenhuanzhuan);
        Drawable yunzhonggeDrawable
                = getActivity().getResources().getDrawable(R.drawable.image_yunzhongge);

        // The order added here is the order the adapter receives them.
        mDrawableList.add(langyabangDrawable);
        mDrawableList.add(zhenhuanzhuanDrawable);
        mDrawableList.add(yunzhonggeDrawable);

        // Two columns with default span sizes: the three cells fill a full first row and a second
        // row holding one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerViewEnjoyVideoSeries.setLayoutManager(gridLayoutManager);
        mRecyclerViewEnjoyVideoSeries.setHasFixedSize(true);
        // The adapter gets this list directly, so the list fixes what it is given to show.
        mRecyclerViewEnjoyVideoSeries.setAdapter(
                new EnjoyVieoSeriesRecyclerViewAdapter(getActivity(), mDrawableList));
        mRecyclerViewEnjoyVideoSeries.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound recycler view after the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }
}
