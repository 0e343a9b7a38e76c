// Stand-in for the Boxing image picker's screen (see com.bilibili.boxing.Boxing): a grid of the
// jpg and png files under the external Pictures and DCIM folders, drawn through the registered
// loader; a tap returns that image, back returns RESULT_CANCELED.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoxingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BoxingConfig config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        final List<String> paths = new ArrayList<>();
        // Walks these folders for files by extension; the library's picker queries the media store
        // instead, so media elsewhere or without these extensions does not appear here.
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths);
        Collections.sort(paths);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView thumbnail = new ImageView(parent.getContext());
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbnail.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return new RecyclerView.ViewHolder(thumbnail) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String path = paths.get(position);
                ImageView thumbnail = (ImageView) holder.itemView;
                if (config != null && config.getMediaPlaceHolderRes() != 0) {
                    thumbnail.setImageResource(config.getMediaPlaceHolderRes());
                }
                BoxingMediaLoader.getInstance().displayThumbnail(thumbnail, path, size, size);
                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<BaseMedia> result = new ArrayList<>();
                        result.add(new BaseMedia(path));
                        setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        });
        setContentView(grid);
    }

    private static void collectImages(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
