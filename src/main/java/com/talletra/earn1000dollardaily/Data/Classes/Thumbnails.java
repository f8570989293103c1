/*
 * Holds one thumbnail image through a nested DefultImageClass: the field high is exposed as
 * getdefualtimage, and that image's url is read with getthumimage.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Thumbnails {

    private DefultImageClass high;

    public DefultImageClass getdefualtimage() {
        return high;
    }

    public void setdefualtimage(DefultImageClass high) {
        this.high = high;
    }

    public class DefultImageClass{
        private String url;

        public String getthumimage(){return url;}

        public void setthumimage(String url){this.url = url;}
    }
}
