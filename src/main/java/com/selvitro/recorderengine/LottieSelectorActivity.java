package com.selvitro.recorderengine;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import unnamed.LottieSelectionListener;

/**
 * Shows the overlay animations in a three-column grid. A tap returns RESULT_OK with the chosen
 * animation's URL in the "lottieUrl" extra; Back returns RESULT_CANCELED.
 */
public class LottieSelectorActivity extends Activity {
    public static final List<LottieItem> ITEMS = Arrays.asList(
            new LottieItem("Arrow", "https://files.example/downloads/arrowdown.json", "arrowdown.json"),
            new LottieItem("Arrow2", "https://files.example/downloads/arrow.json", "arrow.json"),
            new LottieItem("Arrow Blue", "https://files.example/downloads/arrowblue.json", "arrowblue.json"),
            new LottieItem("Birthday", "https://files.example/downloads/Birthday.json", "Birthday.json"),
            new LottieItem("Share", "https://files.example/downloads/share.json", "share.json"),
            new LottieItem("Love", "https://files.example/downloads/love.json", "love.json"),
            new LottieItem("Like", "https://files.example/downloads/like.json", "like.json"),
            new LottieItem("Smiley", "https://files.example/downloads/smily.json", "smily.json"));

    public RecyclerView recycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose an Animation");
        this.recycler = new RecyclerView(this);
        this.recycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.recycler.setAdapter(new LottieAdapter(this, ITEMS, new LottieSelectionListener(this)));
        setContentView(this.recycler);
    }
}
