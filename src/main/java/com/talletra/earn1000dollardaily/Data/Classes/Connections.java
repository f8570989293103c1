/*
 * Groups four count objects: followers, videos, following and likes. Each carries only a string
 * total, so reading a count goes through two getters, such as getFollowers().getTotal(). Any of
 * the four stays null until its setter runs, and calling getTotal on it then would throw.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Connections {
    private Followers followers;
    private CVideos videos;
    private Following following;
    private Likes likes;

    public Followers getFollowers() {
        return followers;
    }

    public CVideos getVideos() {
        return videos;
    }

    public Following getFollowing() {
        return following;
    }

    public Likes getLikes() {
        return likes;
    }

    public void setFollowers(Followers followers) {
        this.followers = followers;
    }

    public void setVideos(CVideos videos) {
        this.videos = videos;
    }

    public void setFollowing(Following following) {
        this.following = following;
    }

    public void setLikes(Likes likes) {
        this.likes = likes;
    }
}
