package com.calrarex.pay.pa.dto;

import com.calrarex.pay.pa.bean.PerfectWarmInfo;
import com.calrarex.pay.pa.bean.PrefectGuide;
import com.calrarex.pay.pa.bean.PrefectTopBannerGuide;

/**
 * What the in-game polling asks the user to do next: a banner, an account guide and a warning,
 * each absent when there is nothing to show.
 */
public class GameProcessResponse {

    private PrefectTopBannerGuide top_banner_guide;
    private PrefectGuide perfect_guide;
    private PerfectWarmInfo pop_window;

    public PrefectTopBannerGuide getTop_banner_guide() {
        return top_banner_guide;
    }

    public PrefectGuide getPerfect_guide() {
        return perfect_guide;
    }

    public PerfectWarmInfo getPop_window() {
        return pop_window;
    }
}
