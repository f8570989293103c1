/*
 * Fills a channel summary screen from values its host activity already holds: a description, a
 * subscribe label and a raw view total. The total is formatted with digit grouping, and a banner
 * ad load is started, all once inside onCreateView.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Activity.Daily_ChannelActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

/**
 * Shows the channel details that its Daily_ChannelActivity kept when it was created, plus a banner
 * ad.
 */
public class ChannelHomeFragment extends Fragment{

    View rootView;
    public TextView title,title_desc,viewscount,subscribe,timedata;
    public View lay2,lay3,lay4;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_channel_homefragment, container, false);


        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        title= rootView.findViewById(R.id.title);
        title_desc=rootView.findViewById(R.id.title_desc);
        viewscount=rootView.findViewById(R.id.viewscount);
        subscribe=rootView.findViewById(R.id.subscribe);
        timedata=rootView.findViewById(R.id.timedata);

        lay2=rootView.findViewById(R.id.lay2);
        lay3=rootView.findViewById(R.id.lay3);
        lay4=rootView.findViewById(R.id.lay4);

        lay2.setVisibility(View.GONE);
        lay3.setVisibility(View.GONE);
        lay4.setVisibility(View.GONE);
        // Assumes the host is a Daily_ChannelActivity; any other host makes this cast throw
        // ClassCastException.
        Daily_ChannelActivity channel = (Daily_ChannelActivity) getActivity();



        // A null description leaves whatever text the layout gives title_desc, while a null
        // subscribe label hides that view instead.
        if(channel.titleDescription!=null){
            title_desc.setText(channel.titleDescription);
        }

        if(channel.subscribeText!=null){
            subscribe.setText(channel.subscribeText);
        }
        else {
            subscribe.setVisibility(View.GONE);
        }
        try {
            String data = channel.viewsTotal;
            // Integer.valueOf throws NumberFormatException on null, blank, decimal or
            // out-of-int-range text, and the catch below absorbs it.
            int i = Integer.valueOf(data);
            // Groups digits in threes, so "1234567" becomes "1,234,567" and the line reads
            // "1,234,567 Views".
            String dec = new DecimalFormat("#,###,###").format(i);
            viewscount.setText(dec + " Views");
        }
        catch (Exception e){
            // view count stays unset when the value is not a number
        }


        lay2.setVisibility(View.VISIBLE);
        lay3.setVisibility(View.VISIBLE);
        lay4.setVisibility(View.VISIBLE);





        return rootView;
    }

}
