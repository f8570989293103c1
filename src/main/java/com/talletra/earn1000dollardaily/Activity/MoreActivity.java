/*
 * Start screen that reads a list of promoted apps from a bundled JSON asset with Gson and shows
 * them as a two-column grid below a button that opens HomeActivity. readAds runs on the main
 * thread inside onCreate, so the grid has its data before the first frame is drawn.
 */
package com.talletra.earn1000dollardaily.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.talletra.earn1000dollardaily.Data.Classes.Ads;
import com.talletra.earn1000dollardaily.Data.Classes.Exit;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.adapter.AdsAdapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * The start screen: its start button opens HomeActivity, which comes back here on back. Below it,
 * the promoted apps listed in the asset more_apps.json.
 */
public class MoreActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MoreActivity.this, HomeActivity.class));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new AdsAdapter(this, readAds(), recyclerView));
    }

    /**
     * Returns null when the asset cannot be read; AdsAdapter shows a null list as empty.
     */
    private List<Ads> readAds() {
        // try-with-resources closes the reader, and the asset stream with it, on both the return
        // path and the exception path; the bytes are decoded as UTF-8 whatever the device default
        // is.
        try (Reader reader = new InputStreamReader(getAssets().open("more_apps.json"), "UTF-8")) {
            // The asset's root object is mapped onto Exit, and only its ads list is kept.
            return new Gson().fromJson(reader, Exit.class).getAds();
        } catch (IOException e) {
            // Only an IOException from opening or reading the asset lands here; Gson's parse
            // exceptions are unchecked and pass through.
            return null;
        }
    }
}
