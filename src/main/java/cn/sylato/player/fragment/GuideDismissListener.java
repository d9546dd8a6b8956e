/*
 * Reacts to the live-view guide only when it is dismissed; clicks and skips are ignored.
 */
package cn.sylato.player.fragment;

import cn.sylato.util.SharedPreferencesMaganger;

import com.valvatec.lib.GuideViewFragment;

public class GuideDismissListener implements GuideViewFragment.GuideViewClickListener{

    public final LiveSingleFragment fragment;
    public GuideDismissListener(LiveSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuideViewOnclick() {

    }

    @Override
    public void onGuideViewSkip() {

    }

    @Override
    public void onDismiss() {
        // Clears the fragment's live guide by passing null, marks the GUIDE_LIVE key as guided in
        // shared preferences, then runs the fragment's finish step.
        LiveSingleFragment.setLiveGuideFor(fragment,null);
        SharedPreferencesMaganger.setGuided(fragment.getContext(),"GUIDE_LIVE");
        LiveSingleFragment.runFinishLiveGuide(fragment);
    }
}
