/*
 * Inflates fragment_enjoy_video_choice and returns it unattached for the container to add; the
 * fragment binds no views and adds no behavior of its own.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gz.iletao.R;

public class EnjoyVideoChoiceFragment extends Fragment {
    public EnjoyVideoChoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enjoy_video_choice, container, false);

        return rootView;
    }
}
