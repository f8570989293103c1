/*
 * Shows details of one video and its uploader using only values saved in preferences; nothing is
 * fetched here. It inflates the layout, finds the views, reads eleven stored strings, fills the
 * text views with labelled counts and loads the thumbnail with Glide. It also makes the
 * user-detail area open VimUserDetailsActivity with those values as extras. Every value must be
 * stored before this fragment is created, or the views show empty text.
 */
package com.talletra.earn1000dollardaily.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talletra.earn1000dollardaily.Activity.VimUserDetailsActivity;
import com.talletra.earn1000dollardaily.R;
import com.talletra.earn1000dollardaily.Utils.PrefsHelper;

public class VideoInfoFragment extends Fragment {
    String videoLink, imageUrl, userName, title, totalVideos, likes, description, userUri, followers, following, plays;
    TextView titleView, nameView, videosCountView, descriptionView, likesView, followersView;
    ImageView thumbnailView;
    LinearLayout userDetailLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_one, container, false);
        titleView = root.findViewById(R.id.title);
        nameView = root.findViewById(R.id.name);
        likesView = root.findViewById(R.id.likes);
        videosCountView = root.findViewById(R.id.ttlvideo);
        descriptionView = root.findViewById(R.id.descr);
        thumbnailView = root.findViewById(R.id.frg0img);
        userDetailLayout = root.findViewById(R.id.userdetail);
        followersView = root.findViewById(R.id.folowers);


        // A missing key reads as "", so a label such as likesView would show " Likes" with no
        // number.
        plays = PrefsHelper.getString(getContext(), "plays", "");
        title = PrefsHelper.getString(getContext(), "title", "");
        userName = PrefsHelper.getString(getContext(), "uname", "");
        totalVideos = PrefsHelper.getString(getContext(), "totlavideos", "");
        description = PrefsHelper.getString(getContext(), "description", "");
        likes = PrefsHelper.getString(getContext(), "likes", "");
        imageUrl = PrefsHelper.getString(getContext(), "img", "");
        userUri = PrefsHelper.getString(getContext(), "useruri", "");
        videoLink = PrefsHelper.getString(getContext(), "videolink", "");
        followers = PrefsHelper.getString(getContext(), "followers", "");
        following = PrefsHelper.getString(getContext(), "following", "");


        // On click, the listener reads the fields assigned above. Several extra keys differ from
        // the preference keys the values came from: totlavideos is sent as "ttlvd", likes as
        // "mlike" and img as "limg".
        userDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VimUserDetailsActivity.class);
                intent.putExtra("uname", userName);
                intent.putExtra("ttlvd", totalVideos);
                intent.putExtra("mlike", likes);
                intent.putExtra("title", title);
                intent.putExtra("useruri", userUri);
                intent.putExtra("videolink", videoLink);
                intent.putExtra("limg", imageUrl);
                intent.putExtra("followers", followers);
                intent.putExtra("following", following);
                intent.putExtra("plays", plays);
                startActivity(intent);
            }
        });


        // Counts get a unit suffix; a stored likes value of "80" shows as "80 Likes".
        likesView.setText(likes + " Likes");
        titleView.setText(title);

        nameView.setText(userName);
        descriptionView.setText(description);
        // A stored "12" becomes "12 Followers", and the video count below is labelled " Videos"
        // the same way.
        followersView.setText(followers + " Followers");
        videosCountView.setText(totalVideos + " Videos");


        // Loads the stored image URL into the thumbnail view, using this fragment's context.
        Glide.with(getContext())
                .load(imageUrl)
                .into(thumbnailView);

        return root;
    }
}
