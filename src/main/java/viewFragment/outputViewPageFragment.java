/*
 * The output tab: two buttons switch between the crossover page (ouputFreqFragment) and the mixer
 * page (ouputMixerFragment), held as child fragments in two containers of which one is visible.
 * Both pages edit Data.receive_ouput[Common.OutputChannel]; FlashPageUI redraws both.
 */
package viewFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

public class outputViewPageFragment extends Fragment {

    private ouputFreqFragment freqFragment = new ouputFreqFragment();
    private ouputMixerFragment mixerFragment = new ouputMixerFragment();
    private Button btn_freq, btn_mixer;
    private FrameLayout fl_freq, fl_mixer;

    private void initView(View view) {
        btn_freq = (Button) view.findViewById(R.id.id_btn_output_freq);
        btn_mixer = (Button) view.findViewById(R.id.id_btn_output_mixer);
        fl_freq = (FrameLayout) view.findViewById(R.id.id_fl_output_freq);
        fl_mixer = (FrameLayout) view.findViewById(R.id.id_fl_output_mixer);
    }

    private void initClick() {
        btn_freq.setOnClickListener(v -> showPage(false));
        btn_mixer.setOnClickListener(v -> showPage(true));
    }

    /**
     * Shows the mixer page when mixer is true, the crossover page otherwise, marks its button and
     * redraws it, since the other page may have changed the current channel.
     */
    private void showPage(boolean mixer) {
        fl_freq.setVisibility(mixer ? View.GONE : View.VISIBLE);
        fl_mixer.setVisibility(mixer ? View.VISIBLE : View.GONE);
        btn_freq.setBackgroundResource(mixer ? R.drawable.btn_normal : R.drawable.btn_press);
        btn_mixer.setBackgroundResource(mixer ? R.drawable.btn_press : R.drawable.btn_normal);
        FlashPageUI();
    }

    public void FlashPageUI() {
        if (getView() == null) return;
        freqFragment.FlashPageUI();
        mixerFragment.FlashPageUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_output_view_page, container, false);
        initView(view);
        initClick();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager().beginTransaction()
                .add(R.id.id_fl_output_freq, freqFragment)
                .add(R.id.id_fl_output_mixer, mixerFragment)
                .commit();
    }
}
