/*
 * Every public call loads the whole list for its key, changes it in memory, and writes the whole
 * list back, so the only state kept between calls is the two flags. Entries are matched by a text
 * key built from type and id rather than by equals, so an object rebuilt from the same ids finds
 * the stored one. Favourites and subscriptions share one preferences file under separate keys.
 */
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

    /**
     * Each add call overwrites its flag on this instance, so read the flag on the same object
     * right after the call.
     */
    public boolean added;
    public boolean isSubscribed;

    public void addFavourite(Context context, FavList favList) {
        added = add(context, FAVOURITE, getFavourites(context), favList);
    }

    public void removeFavourite(Context context, FavList favList) {
        remove(context, FAVOURITE, getFavourites(context), favList);
    }

    public List<FavList> getFavourites(Context context) {
        return load(context, FAVOURITE, new TypeToken<List<FavList>>() {}.getType());
    }

    public void subscribe(Context context, ChannelList channel) {
        isSubscribed = add(context, SUBSCRIBED, getSubscriptions(context), channel);
    }

    public void unsubscribe(Context context, ChannelList channel) {
        remove(context, SUBSCRIBED, getSubscriptions(context), channel);
    }

    public List<ChannelList> getSubscriptions(Context context) {
        return load(context, SUBSCRIBED, new TypeToken<List<ChannelList>>() {}.getType());
    }

    /**
     * A favourite is its type and video address; a channel is its type and channel id.
     */
    private static String keyOf(Object item) {
        // Items must be FavList or ChannelList; any other type reaches the ChannelList cast. A
        // channel of type Youtube with id UC1 gets the key "Youtube UC1".
        if (item instanceof FavList) {
            return ((FavList) item).getType() + " " + ((FavList) item).getvideoaddress();
        }
        return ((ChannelList) item).getType() + " " + ((ChannelList) item).getchannelId();
    }

    private static int indexOf(List<?> list, Object item) {
        for (int i = 0; i < list.size(); i++) {
            if (keyOf(list.get(i)).equals(keyOf(item))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the item when it is absent and tells whether it was already there.
     */
    private static <T> boolean add(Context context, String key, List<T> list, T item) {
        if (indexOf(list, item) >= 0) {
            return true;
        }
        // The list came fresh from load, so saving it writes back every stored entry plus this
        // one.
        list.add(item);
        save(context, key, list);
        return false;
    }

    private static void remove(Context context, String key, List<?> list, Object item) {
        int index = indexOf(list, item);
        if (index >= 0) {
            list.remove(index);
            save(context, key, list);
        }
    }

    private static <T> List<T> load(Context context, String key, java.lang.reflect.Type type) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        // When no string is stored the result is an empty list; stored JSON null makes Gson return
        // null, which the next line also turns into an empty list.
        List<T> list = json == null ? null : new Gson().<List<T>>fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }

    private static void save(Context context, String key, List<?> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // apply updates the in-memory preferences at once and writes to disk later, so a load
        // right after this call sees the new list.
        editor.putString(key, new Gson().toJson(list)).apply();
    }
}
