package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * "合影券" tab of ui.action.PrizeHistoryActivity (中奖记录): the current role's "panorama" prize tickets.
 * The list, its refresh and the write-off / redeem flow are those of the prize-ticket wallet
 * tab {@link TicketsStarHotFragment}; this class only gives the history screen its own instance.
 */
public class PhotoLotteryFragment extends TicketsStarHotFragment {

    /**
     * Starts with an empty argument bundle and load-more off, as the wallet tab does.
     */
    public static Fragment newInstance() {
        PhotoLotteryFragment fragment = new PhotoLotteryFragment();
        fragment.setArguments(new Bundle());
        // Load-more is switched off before the view exists; setLoadMore keeps the flag, and
        // onFragmentCreate later hands it to the refresh widget.
        fragment.setLoadMore(false);
        return fragment;
    }
}
