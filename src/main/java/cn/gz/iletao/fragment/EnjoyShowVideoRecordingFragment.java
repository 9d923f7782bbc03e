/*
 * Inflates fragment_enjoy_show_video_recording as its whole view and returns it. It binds no views
 * and wires no listeners, so the screen is exactly what the layout declares.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gz.iletao.R;

public class EnjoyShowVideoRecordingFragment extends Fragment {

    public EnjoyShowVideoRecordingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false keeps the inflater from adding the view to the container, because the
        // fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_enjoy_show_video_recording, container,
                false);

        return rootView;
    }
}
