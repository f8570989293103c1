/*
 * Models a paged search result: the outer object holds a list of ItemData, page tokens, a total
 * count and a PageInfoClass. Each ItemData pairs a Videoiddata id with a VideoDetail snippet,
 * whose Thumbnailsclass leads to a DefultImageClass holding one url. A thumbnail is therefore
 * reached as item.getsnippet().getthumbnails().getdefualtimage().getthumimage(). All nested
 * classes are inner rather than static, so creating one in code needs an enclosing instance, as in
 * outer.new ItemData(). Counts and tokens are kept as strings, and nothing here parses them.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

import java.util.ArrayList;
import java.util.List;

public class SearcVideoTrading {
    /**
     * Starts as an empty ArrayList, so getItem returns an empty list rather than null unless
     * setItem(null) is called. setItem replaces the reference and does not copy the list.
     */
    List<ItemData> items = new ArrayList<>();

    private String prevPageToken;
    private String nextPageToken;
    /**
     * Independent of pageInfo's own totalResults; no code here keeps the two values equal.
     */
    private String totalResults;

    /**
     * PageInfoClass is package-private, so code outside this package can call getpageinfo but
     * cannot name its return type.
     */
    private PageInfoClass pageInfo;


    public List<ItemData> getItem() {
        return items;
    }

    public String getnextPageToken() {
        return nextPageToken;
    }

    public PageInfoClass getpageinfo() {
        return pageInfo;
    }

    public String getprevPageToken() {
        return prevPageToken;
    }

    public String gettotalResults() {
        return totalResults;
    }

    public void setItem(List<ItemData> items) {
        this.items = items;
    }

    public void setnextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setpageinfo(PageInfoClass pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setprevPageToken(String prevPageToken) {
        this.prevPageToken = prevPageToken;
    }

    public void settotalResults(String totalResults) {
        this.totalResults = totalResults;
    }

    /**
     * Distinct from Thumbnails.DefultImageClass despite the same name and shape, so an instance of
     * one cannot be passed where the other is expected.
     */
    public class DefultImageClass {
        private String url;

        /**
         * The accessors are named thumimage while the field is url; anything that binds by field
         * name sees url.
         */
        public String getthumimage() {
            return url;
        }

        public void setthumimage(String url) {
            this.url = url;
        }
    }


    public class Videoiddata {
        private String videoId;
        /**
         * Can be read through getplaylistId but not set through these accessors.
         */
        private String playlistId;

        public String getvideoId() {
            return videoId;
        }

        public String getplaylistId() {
            return playlistId;
        }

        public void setvideoId(String videoId) {
            this.videoId = videoId;
        }
    }

    public class ItemData {
        private Videoiddata id;
        private VideoDetail snippet;

        public Videoiddata getid() {
            return id;
        }

        public VideoDetail getsnippet() {
            return snippet;
        }

        public void setid(Videoiddata id) {
            this.id = id;
        }

        public void setsnippet(VideoDetail snippet) {
            this.snippet = snippet;
        }


    }

    public class VideoDetail {
        private String publishedAt;
        private String channelId;
        private String title;
        private String description;
        private String channelTitle;
        private String categoryId;
        private String liveBroadcastContent;
        private Thumbnailsclass thumbnails;

        public String getcategoryId() {
            return categoryId;
        }

        public String getchannelId() {
            return channelId;
        }

        public String getchannelTitle() {
            return channelTitle;
        }

        public String getdescription() {
            return description;
        }

        public String getliveBroadcastContent() {
            return liveBroadcastContent;
        }

        public String getpublishedAt() {
            return publishedAt;
        }

        public Thumbnailsclass getthumbnails() {
            return thumbnails;
        }

        public String gettitle() {
            return title;
        }

        public void setcategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setchannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setchannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }

        public void setdescription(String description) {
            this.description = description;
        }

        public void setliveBroadcastContent(String liveBroadcastContent) {
            this.liveBroadcastContent = liveBroadcastContent;
        }

        public void setpublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }

        public void setthumbnails(Thumbnailsclass thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void settitle(String title) {
            this.title = title;
        }


    }

    public class Thumbnailsclass {
        /**
         * Holds only one image size, in a field named high, while the accessors call it
         * defualtimage.
         */
        private DefultImageClass high;

        public DefultImageClass getdefualtimage() {
            return high;
        }

        public void setdefualtimage(DefultImageClass high) {
            this.high = high;
        }
    }

    class PageInfoClass{
        private String resultsPerPage;
        private String totalResults;

        public String getotalResults(){return totalResults;}
        public String getresultsPerPage(){return resultsPerPage;}

        public void setresultsPerPage(String resultsPerPage){  this.resultsPerPage = resultsPerPage;}
        public void settotalResults(String totalResults){this.totalResults = totalResults;}

        /**
         * Prints only totalResults: a value of 25 gives [value=25] and an unset one gives
         * [value=null]. resultsPerPage never appears.
         */
        @Override
        public String toString(){
            return "[value="+totalResults+"]";
        }
    }
}
