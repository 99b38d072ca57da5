/*
 * Shows an about text in one TextView. The text comes either from the "about" argument or from
 * sticky EventBus events of two types, one for a thinkcast and one for a profile. Each handler
 * removes its sticky event, turns every "null" substring into "No data", and stores the result
 * both in this instance and in the shared static s_about. The fragment is registered on the bus
 * from onResume to onStop, so an event posted while it is stopped reaches it on the next resume
 * only if sticky.
 */
package com.me.digicita.thinkly.Dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.me.digicita.EventBus.ThinkCastAbout;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThinkCastAboutFragment extends Fragment {


    private TextView txt_about;
    /**
     * This field is static, so the last event's text outlives this instance. A new instance shows
     * it in onCreateView, and in onResume when it has no argument or event text of its own.
     */
    private static String s_about="";
    private String aboutText="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it gets no layout params from the container.
        View view=  inflater.inflate(R.layout.thinkcast_about_layout, null);
        Bundle bundle=getArguments();
        if (bundle !=null)
        {
            // A missing "about" value becomes "", which onResume treats as "no text of its own".
            aboutText=bundle.getString("about")!= null ? bundle.getString("about") : "";
        }

        txt_about=(TextView) view.findViewById(R.id.txt_about);
        txt_about.setTypeface(CommonMethods.loraRegular(getContext()));
        txt_about.setText(s_about);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument text is shown here; onResume runs later and falls back to s_about only if
        // it is empty.
        txt_about.setText(aboutText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after every onStart. The check avoids a second register, which the bus
        // rejects for an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        txt_about.setText(aboutText.isEmpty() ? s_about : aboutText);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThinkCastAbout aboutModel) {
        // Removing the stored sticky event means a later register, for example after the next
        // onResume, does not deliver the same text again.
        ThinkCastAbout stickyEvent = EventBus.getDefault().getStickyEvent(ThinkCastAbout.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // replace changes every occurrence, so "null" becomes "No data". The text is kept in
        // s_about for other instances and in aboutText for this one's onResume.
        s_about=aboutText=aboutModel.getAboutText().replace("null","No data");
        txt_about.setText(aboutModel.getAboutText().replace("null","No data"));

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThinkCastAbout_Profile aboutModel) {
        ThinkCastAbout_Profile stickyEvent2 = EventBus.getDefault().getStickyEvent(ThinkCastAbout_Profile.class);
        if (stickyEvent2 != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent2);
        }
        // Same handling for a profile event, using its desc text.
        s_about=aboutText=aboutModel.getDesc().replace("null","No data");
        txt_about.setText(aboutModel.getDesc().replace("null","No data"));

    }




    @Override
    public void onStop() {
        // Pairs with the register in onResume, so events are not delivered to a stopped fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
