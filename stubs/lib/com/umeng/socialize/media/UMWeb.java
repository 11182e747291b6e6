// Stand-in for the Umeng share SDK's UMWeb: a link with a title and a thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public UMImage getThumb() {
        return mThumb;
    }
}
