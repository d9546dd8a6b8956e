/*
 * Lists one camera's files kept on the phone. Each onResume rescans a folder under DCIM. It keeps
 * the regular files whose names contain the device uid and not "trashed", and turns each into a
 * LocalFileSingle with the PlayerUtils name parsers. It then sorts them and groups them by date
 * for GroupAdapter. The adapter and the empty view are created in onCreate, which runs before
 * every onResume. When no file matches, the empty view is shown.
 */
package cn.sylato.player.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.player.R;
import cn.sylato.player.adapter.GroupAdapter;
import cn.sylato.player.bean.LocalFileGroup;
import cn.sylato.player.bean.LocalFileSingle;
import cn.sylato.player.util.PlayerUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's own album of one camera (the live screen's local-file button): the snapshots,
 * recordings and downloads saved under DCIM/UBoxPro whose names carry the camera's uid, grouped by
 * day, newest first. A tap plays the file on the mp4 playback page (GroupChildAdapter).
 */
@Route(path = "/player/playback/activity/local")
public class PlaybackLocalityActivity extends BaseSingleActivity {
    /**
     * Read once from the intent. When it is null, every file is skipped and the list stays empty.
     */
    private String mDevUID;
    private GroupAdapter adapter;
    private View noVideoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_playback_locality);
        mDevUID = getIntent().getStringExtra("device_uid");

        View titleBar = findViewById(R.id.titleBar);
        ((TextView) titleBar.findViewById(R.id.title)).setText(R.string.player_album);
        titleBar.findViewById(R.id.back).setOnClickListener(v -> finish());

        noVideoView = findViewById(R.id.fl_no_video_big);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Files may have been saved or deleted elsewhere meanwhile.
        List<LocalFileGroup> groups = loadGroups();
        adapter.submitList(groups);
        noVideoView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<LocalFileGroup> loadGroups() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBoxPro");
        // listFiles gives null when the folder is missing or cannot be read; that case is treated
        // as no files.
        File[] files = dir.listFiles();
        List<LocalFileSingle> singles = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Directories are skipped as well as names that do not match.
                if (!file.isFile() || name.contains("trashed") || mDevUID == null || !name.contains(mDevUID)) {
                    continue;
                }
                String date = PlayerUtils.getDateFromFileName(name);
                // The sort key is the date string followed by the time taken raw from the name, so
                // files compare first by day and then by time within the day.
                singles.add(new LocalFileSingle(file.getAbsolutePath(), name, date,
                        PlayerUtils.getTimeFromFileName(name), PlayerUtils.getLocalSingleFileType(name),
                        date + PlayerUtils.getTimeOriginFromFileName(name)));
            }
        }
        // Comparing b with a reverses the natural string order, so larger keys come first.
        singles.sort((a, b) -> b.getTimeOriginForSort().compareTo(a.getTimeOriginForSort()));

        // LinkedHashMap keeps the order in which dates are first met. The groups therefore follow
        // the sorted files, and each group's list stays sorted.
        Map<String, List<LocalFileSingle>> byDate = new LinkedHashMap<>();
        for (LocalFileSingle single : singles) {
            byDate.computeIfAbsent(single.getDate(), key -> new ArrayList<>()).add(single);
        }
        List<LocalFileGroup> groups = new ArrayList<>();
        for (Map.Entry<String, List<LocalFileSingle>> entry : byDate.entrySet()) {
            LocalFileGroup group = new LocalFileGroup();
            group.setGroupName(entry.getKey());
            group.setSingleList(entry.getValue());
            groups.add(group);
        }
        return groups;
    }
}
