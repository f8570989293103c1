/*
 * Groups PlayListData entries under a name and a thumbnail URL, and creates the backing list on
 * the first addItem if none was supplied.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

import java.util.ArrayList;
import java.util.List;

public class PlayList {
    String pname;
    String thumburl;
    List<PlayListData> pdata;

    public PlayList() {

    }

    /**
     * Stores the given list reference, so later addItem calls append to the caller's own list.
     */
    public PlayList(String pname, List<PlayListData> pdata) {
        this.pname = pname;
        this.pdata = pdata;
    }
    /**
     * Appends to pdata after first creating an empty ArrayList if it is null; duplicate entries
     * are kept.
     */
    public void addItem(PlayListData playListData){
        if(pdata==null){
            pdata=new ArrayList<PlayListData>();

        }
        pdata.add(playListData);
    }

    public List<PlayListData> getPdata() {
        return pdata;
    }

    public String getPname() {
        return pname;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setPdata(List<PlayListData> pdata) {
        this.pdata = pdata;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }
}
