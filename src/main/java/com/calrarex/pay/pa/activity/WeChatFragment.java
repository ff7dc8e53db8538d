/*
 * Builds the screen that asks the user to check the order and then pay in WeChat: a fixed icon and
 * message, plus an ad image when AdUtil.getadverInfo(2, activity) returns an entry. Tapping that
 * ad opens its jump URL through IntentUtil. The whole view is rebuilt by generateView on every
 * onCreateView, from the activity's inflater.
 */
package com.calrarex.pay.pa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.pa.Utile.AdUtil;
import com.calrarex.pay.pa.dto.AdverPayErrorInfo;

public class WeChatFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so onCreate is not run again when
        // the activity is recreated, though onCreateView still runs each time.
        setRetainInstance(true);
    }

    View generateView() {
        LayoutInflater inflater= LayoutInflater.from(getActivity());
        // The layout is inflated with no parent, so its root's layout_ attributes are not applied.
        // The inflater and container given to onCreateView are not used.
        View view=inflater.inflate(R.layout.papasdk_pay_show_icon, null);
        ImageView image_icon=view.findViewById(R.id.image_icon);
        ImageView adview=view.findViewById(R.id.adview);
        TextView message=view.findViewById(R.id.message);
        message.setText("确认无误后去微信付款");
        image_icon.setImageResource(R.drawable.papasdk_weichar_back_image);
        // The ad is looked up on each build of the view. A null result leaves the ad view as the
        // layout declares it and attaches no click listener.
        final AdverPayErrorInfo info= AdUtil.getadverInfo(2,getActivity());
        if(info!=null){
            adview.setVisibility(View.VISIBLE);
            ImageLoader.load(adview,info.getImg());
            adview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's context is used here, not getActivity().
                    IntentUtil.getInstance(v.getContext()).start(v.getContext(),info.getJump_url());
                }
            });
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return generateView();
    }
}
