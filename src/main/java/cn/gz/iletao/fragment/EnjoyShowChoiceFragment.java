/*
 * Shows a vertical list with row dividers, filled by EnjoyShowChoiceRecyclerViewAdapter.
 * onCreateView inflates the layout and binds the recycler view field through ButterKnife.
 * onViewCreated then configures that already bound view, and onDestroyView unbinds it. The field
 * is therefore usable only between those callbacks.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.EnjoyShowChoiceRecyclerViewAdapter;
import cn.gz.iletao.adapter.LinearDividerDecoration;
import cn.gz.iletao.base.BaseFragment;

/**
 * 享秀-精选
 */
public class EnjoyShowChoiceFragment extends BaseFragment {
    @Bind(R.id.recycler_view_enjoy_show_choice)
    RecyclerView mRecyclerViewEnjoyShowChoice;

    public EnjoyShowChoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enjoy_show_choice, container, false);
        // This must run before onViewCreated, which dereferences the bound field straight away.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound field so the fragment does not keep the destroyed view hierarchy
        // reachable.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EnjoyShowChoiceRecyclerViewAdapter recyclerViewAdapter
                = new EnjoyShowChoiceRecyclerViewAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Adds a divider between rows; the 1 is passed unchanged to LinearDividerDecoration.
        mRecyclerViewEnjoyShowChoice.addItemDecoration(
                new LinearDividerDecoration(getActivity(), 1));
        mRecyclerViewEnjoyShowChoice.setLayoutManager(linearLayoutManager);
        // Declares that adapter changes do not alter the recycler view's own size, so it can skip
        // measuring itself again when items change.
        mRecyclerViewEnjoyShowChoice.setHasFixedSize(true);
        mRecyclerViewEnjoyShowChoice.setAdapter(recyclerViewAdapter);
        mRecyclerViewEnjoyShowChoice.setItemAnimator(new DefaultItemAnimator());
    }
}
