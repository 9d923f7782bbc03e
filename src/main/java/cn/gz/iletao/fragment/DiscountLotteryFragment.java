package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * "优惠券" tab of ui.action.PrizeHistoryActivity (中奖记录): the current role's "normal" prize tickets.
 * The list, its refresh and the write-off / redeem flow are those of the prize-ticket wallet
 * tab {@link DisCountTicketFragment}; this class only gives the history screen its own instance.
 */
public class DiscountLotteryFragment extends DisCountTicketFragment {

    /**
     * Starts with an empty argument bundle and load-more off, as the wallet tab does.
     */
    public static Fragment newInstance() {
        DiscountLotteryFragment fragment = new DiscountLotteryFragment();
        // An empty bundle, not null, so code reading getArguments() always finds one.
        fragment.setArguments(new Bundle());
        // Set before the fragment is attached, matching the wallet tab.
        fragment.setLoadMore(false);
        return fragment;
    }
}
