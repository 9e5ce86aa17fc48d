package com.selvitro.recorderengine;

/**
 * One animation the overlay picker offers: the title shown under it, the URL its JSON is loaded
 * from, and the file name of the copy bundled under assets/lottie/ that is used when the URL fails.
 */
public final class LottieItem {
    public final String name;
    public final String jsonUrl;
    public final String fileName;

    public LottieItem(String name, String jsonUrl, String fileName) {
        this.name = name;
        this.jsonUrl = jsonUrl;
        this.fileName = fileName;
    }
}
