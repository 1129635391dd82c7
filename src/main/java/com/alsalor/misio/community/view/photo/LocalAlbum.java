/*
 * Lists the picture folders that LocalAlbumManager has grouped, one row per folder with its photo
 * count, and opens that folder's photo grid on a tap by passing along the folder name.
 */
package com.alsalor.misio.community.view.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alsalor.misio.community.view.photo.util.LocalAlbumManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The phone's picture folders, each with its photo count; a tap opens that folder's grid.
 */
public class LocalAlbum extends PhotoBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Folder names in row order, so a tapped list position maps back to its folder.
     */
    private final List<String> folders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without LocalAlbumManager.init the manager has no context to query the media store with,
        // so the screen closes instead.
        if (!LocalAlbumManager.getInstance().isInitialized()) {
            finish();
            return;
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, List<LocalAlbumManager.PhotoItem>> entry : LocalAlbumManager.getInstance().getFolders().entrySet()) {
            folders.add(entry.getKey());
            // Row text is the folder name followed by its photo count, e.g. "Camera (42)".
            rows.add(entry.getKey() + " (" + entry.getValue().size() + ")");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LocalAlbumDetail.class);
        intent.putExtra("local_folder_name", folders.get(position));
        startActivity(intent);
    }
}
