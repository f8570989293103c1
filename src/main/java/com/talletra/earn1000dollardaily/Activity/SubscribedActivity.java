/*
 * Builds the subscriptions screen in a single pass of onCreate. It reads the stored channels
 * synchronously from ChannelStorage, hands them to ChannelListAdapter, and sets the empty-state
 * text from the same list. Nothing reloads the list later, so changes made on other screens appear
 * only when this screen is created again.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.ChannelStorage;
import com.talletra.earn1000dollardaily.channel.ChannelListAdapter;

import java.util.List;

/**
 * Lists the channels subscribed through ChannelStorage, or shows the empty-state text when there
 * are none. A row opens that channel's screen.
 */
public class SubscribedActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favvideo_tab_frag);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.title_channel_fav)).setText("Subscribed Channels");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow finishes this screen and returns to whatever opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SubscribedActivity.this.finish();
            }
        });
        ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getSubscriptions returns an empty list rather than null when nothing is stored, so the
        // isEmpty check below always has a list to test.
        List<ChannelList> channels = new ChannelStorage().getSubscriptions(this);
        recyclerView.setAdapter(new ChannelListAdapter(this, channels, recyclerView));
        findViewById(R.id.txt_notfound).setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
