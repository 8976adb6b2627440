/*
 * Fragment that inflates the emoticon layout and then builds an EmoticonPagerController over it.
 * The controller finds its ViewPager through the activity, so it is created in onActivityCreated,
 * once this fragment's view is in the activity's hierarchy.
 */
package com.zenvivel.strong.ui.board.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;

public class EmoticonFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emoticon,
                null,false);
    }

    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new EmoticonPagerController(getActivity());
    }
}
