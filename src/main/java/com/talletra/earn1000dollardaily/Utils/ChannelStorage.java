package com.talletra.earn1000dollardaily.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talletra.earn1000dollardaily.Data.Classes.ChannelList;
import com.talletra.earn1000dollardaily.Data.Classes.FavList;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps favourite videos and subscribed channels as JSON lists in the SharedPreferences
 * "VideoAppbackend". Adding stores the item when it is absent; the flag read afterwards is true
 * only when the item was already stored.
 */
public class ChannelStorage {
    private static final String PREFS = "VideoAppbackend";
    private static final String FAVOURITE = "Favourite";
    private static final String SUBSCRIBED = "Subscribed";

    public boolean added;
    public boolean isSubscribed;

    public void addFavourite(Context context, FavList favList) {
        List<FavList> favourites = getFavourites(context);
        added = indexOf(favourites, favList) >= 0;
        if (!added) {
            favourites.add(favList);
            save(context, FAVOURITE, favourites);
        }
    }

    public void removeFavourite(Context context, FavList favList) {
        List<FavList> favourites = getFavourites(context);
        int index = indexOf(favourites, favList);
        if (index >= 0) {
            favourites.remove(index);
            save(context, FAVOURITE, favourites);
        }
    }

    public List<FavList> getFavourites(Context context) {
        return load(context, FAVOURITE, new TypeToken<List<FavList>>() {}.getType());
    }

    public void subscribe(Context context, ChannelList channel) {
        List<ChannelList> channels = getSubscriptions(context);
        isSubscribed = indexOf(channels, channel) >= 0;
        if (!isSubscribed) {
            channels.add(channel);
            save(context, SUBSCRIBED, channels);
        }
    }

    public void unsubscribe(Context context, ChannelList channel) {
        List<ChannelList> channels = getSubscriptions(context);
        int index = indexOf(channels, channel);
        if (index >= 0) {
            channels.remove(index);
            save(context, SUBSCRIBED, channels);
        }
    }

    public List<ChannelList> getSubscriptions(Context context) {
        return load(context, SUBSCRIBED, new TypeToken<List<ChannelList>>() {}.getType());
    }

    private static int indexOf(List<FavList> favourites, FavList favList) {
        for (int i = 0; i < favourites.size(); i++) {
            FavList saved = favourites.get(i);
            if (String.valueOf(saved.getType()).equals(String.valueOf(favList.getType()))
                    && String.valueOf(saved.getvideoaddress()).equals(String.valueOf(favList.getvideoaddress()))) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOf(List<ChannelList> channels, ChannelList channel) {
        for (int i = 0; i < channels.size(); i++) {
            ChannelList saved = channels.get(i);
            if (String.valueOf(saved.getType()).equals(String.valueOf(channel.getType()))
                    && String.valueOf(saved.getchannelId()).equals(String.valueOf(channel.getchannelId()))) {
                return i;
            }
        }
        return -1;
    }

    private static <T> List<T> load(Context context, String key, java.lang.reflect.Type type) {
        String json = context.getSharedPreferences(PREFS, 0).getString(key, null);
        List<T> list = json == null ? null : new Gson().<List<T>>fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }

    private static void save(Context context, String key, List<?> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
        editor.putString(key, new Gson().toJson(list)).apply();
    }
}
