/*
 * Checks the tab that lists consult invitations, with the fragment hosted alone in a bare
 * FragmentActivity after a login. One instance, made with a null argument, lists one invitation;
 * its row text is checked, and a tap on it must start MeetDetailsInActivity with the consult
 * number as an extra. A second instance, made with a patient number, must show the empty view and
 * its text instead.
 */
package com.ht.wanjiayunyi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetDetailsInActivity;
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoMeetInFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote consults a doctor is asked to join (the in tab of TwoMeetListActivity), started directly. */
@RunWith(RobolectricTestRunner.class)
public class MeetListTest {
    /**
     * Commits the fragment with commitNow rather than commit, so its view already exists when this
     * returns; with an asynchronous commit getView would still be null here.
     */
    private static RecyclerView open(TwoMeetInFragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView().findViewById(R.id.recycleView);
    }

    @Test
    public void invitationOpensItsDetailsAndOtherPatientsHaveNone() throws Exception {
        try (Backend backend = new Backend()) {
            MainScreenTest.logIn("13800000000");
            // The rows arrive after the fragment's first layout, so the test waits for the adapter
            // to hold the one item before it touches any row.
            RecyclerView list = open(TwoMeetInFragment.Companion.getInstance(null));
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            Backend.waitFor(() -> adapter.getData().size() == 1);
            // Measures and lays out the list again by hand at a fixed 1080x1920, so that the item
            // at position 0 gets bound to a holder; without this the holder lookup below can
            // return null.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_userName)).getText().toString());
            assertEquals("待接诊", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
            row.performClick();
            Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MeetDetailsInActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("M7001", details.getStringExtra("consultNo"));

            RecyclerView other = open(TwoMeetInFragment.Companion.getInstance("P2001"));
            // Searched from the root view, and polled, because the empty view only appears once
            // the second load has answered.
            Backend.waitFor(() -> other.getRootView().findViewById(R.id.tv_empty) != null);
            assertEquals("暂未收到会诊邀请", ((TextView) other.getRootView().findViewById(R.id.tv_empty)).getText().toString());
        }
    }
}
