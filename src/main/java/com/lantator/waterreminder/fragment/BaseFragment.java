package com.lantator.waterreminder.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lantator.waterreminder.activity.BaseActivity;

/**
 * Shared base for the tabs of MainActivity. Each tab builds its view in viewBase.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return viewBase(inflater, container, savedInstanceState);
    }

    public abstract View viewBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Hands on to the hosting activity, which must be a BaseActivity.
     */
    public void ShowAds(Activity activity, LinearLayout linearLayout) {
        ((BaseActivity) activity).ShowAds((AppCompatActivity) activity, linearLayout);
    }

    /**
     * Plays a raw sound once and releases the player when it ends.
     */
    public void StartSound(int rawRes) {
        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), rawRes);
        // create returns null when the sound cannot be prepared.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
