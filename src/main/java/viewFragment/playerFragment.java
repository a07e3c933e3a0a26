/*
 * The player page. It lists the folders the amplifier's player holds (ReceiveData.list, built
 * from the list reads while the player is the current source) and the files of the chosen folder
 * (ReceiveData.file_infos in a RecyclerView through fileInfoAdapter, the playing one, Common.CurrentID,
 * marked). Above them it shows the current song with its position and length; below them the
 * previous, play/pause, next and play-mode buttons. A tap on a file and the buttons send
 * DataProcess's player commands; the amplifier's status poll brings the new state back through
 * "notify" 6 (FlashPageUI, which also redraws the lists, as they grow with each list answer), the
 * folder list alone through "notify" 8 (flashfolderFragmentUI).
 */
package viewFragment;

import DataStructure.Data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.fileInfoAdapter;

import com.dsp.hy.R;

import comon.ScalpInfo;

import dataGeneral.DataProcess;
import dataGeneral.ReceiveData;

import java.util.ArrayList;
import java.util.List;

public class playerFragment extends Fragment {

    private TextView txt_song_name, txt_time;
    private ListView lv_folder;
    private RecyclerView rv_music;
    private Button btn_prev, btn_play, btn_next, btn_mode;
    private Context mContext;
    /**
     * Folder names shown in lv_folder, copied from ReceiveData.list on every refresh.
     */
    private List<String> folderNames = new ArrayList<>();
    private ArrayAdapter<String> folderAdapter;
    private fileInfoAdapter musicAdapter;
    /**
     * Index in ReceiveData.list of the folder whose files are shown; the first one until a folder
     * is tapped.
     */
    private int folderIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        mContext = this.getActivity();
        initView(view);
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlashPageUI();
    }

    private void initView(View view) {
        txt_song_name = view.findViewById(R.id.id_tv_song_name);
        txt_time = view.findViewById(R.id.id_tv_time);
        lv_folder = view.findViewById(R.id.id_lv_folder);
        rv_music = view.findViewById(R.id.id_rv_music);
        btn_prev = view.findViewById(R.id.id_btn_prev);
        btn_play = view.findViewById(R.id.id_btn_play);
        btn_next = view.findViewById(R.id.id_btn_next);
        btn_mode = view.findViewById(R.id.id_btn_mode);

        // The chosen folder is drawn like the marked file row: dark grey behind white text.
        folderAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, folderNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView txt = (TextView) super.getView(position, convertView, parent);
                txt.setTextColor(getResources().getColor(R.color.player_folder_text));
                txt.setBackgroundColor(getResources().getColor(position == folderIndex ? R.color.color_323031 : R.color.transparent));
                return txt;
            }
        };
        lv_folder.setAdapter(folderAdapter);

        musicAdapter = new fileInfoAdapter(mContext, ReceiveData.file_infos);
        rv_music.setLayoutManager(new LinearLayoutManager(mContext));
        rv_music.setAdapter(musicAdapter);
    }

    private void initClick() {
        lv_folder.setOnItemClickListener((parent, view, position, id) -> {
            folderIndex = position;
            flashfolderFragmentUI();
        });
        // The row is marked once the amplifier's status reports the new file as Common.CurrentID.
        musicAdapter.setOnItemClickListener((view, current_music_id, position) -> DataProcess.PlayMusic(current_music_id));
        btn_play.setOnClickListener(view -> DataProcess.PlayerCommand(ScalpInfo.operation_CMD));
        btn_prev.setOnClickListener(view -> DataProcess.PlayerCommand(ScalpInfo.operation_CMD_A1));
        btn_next.setOnClickListener(view -> DataProcess.PlayerCommand(ScalpInfo.operation_CMD_A2));
        btn_mode.setOnClickListener(view -> DataProcess.PlayerCommand(ScalpInfo.operation_CMD_A3));
    }

    /**
     * "notify" 6 and the player tab: the current song, its position and length, the play state
     * and mode, then the lists (they grow while the list is being read).
     */
    public void FlashPageUI() {
        if (getView() == null) return;
        txt_song_name.setText(Data.receive_player.current_song_name.isEmpty()
                ? getString(R.string.player_no_song) : Data.receive_player.current_song_name);
        txt_time.setText(formatTime(Data.receive_player.current_duration) + "/" + formatTime(Data.receive_player.total_duration));
        if (Data.receive_player.play_state == 1) {
            btn_play.setText(R.string.player_pause);
            btn_play.setBackgroundResource(R.drawable.btn_press);
        } else {
            btn_play.setText(R.string.player_play);
            btn_play.setBackgroundResource(R.drawable.btn_normal);
        }
        String[] modes = getResources().getStringArray(R.array.player_modes);
        if (Data.receive_player.play_mode >= 0 && Data.receive_player.play_mode < modes.length) {
            btn_mode.setText(modes[Data.receive_player.play_mode]);
        }
        flashfolderFragmentUI();
    }

    /**
     * "notify" 8: the folders in ReceiveData.list and the files of the chosen one.
     */
    public void flashfolderFragmentUI() {
        if (getView() == null) return;
        folderNames.clear();
        for (int i = 0; i < ReceiveData.list.size(); i++) {
            folderNames.add(ReceiveData.list.get(i).music_name);
        }
        folderAdapter.notifyDataSetChanged();
        ReceiveData.file_infos.clear();
        if (folderIndex < ReceiveData.list.size()) {
            ReceiveData.file_infos.addAll(ReceiveData.list.get(folderIndex).file_info_name);
        }
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Seconds as mm:ss.
     */
    private String formatTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
