/*
 * Opens screens that no path in the app starts, each by building its activity directly with a
 * hand-made intent. The two that read server data first log in and start a Backend in
 * try-with-resources, which closes it even when an assertion fails. The image browser needs
 * neither a server nor a login.
 */
package com.ht.wanjiayunyi;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.activity.ImageListBrowseActivity;
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.home.AddPatientActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralDetailsInShowActivity;
import com.ht.wanjiayunyi.module_main.fragment.PatientManagementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens that nothing in the app starts, opened by their intent. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    /**
     * Throws ClassCastException for a view that is not a TextView, and NullPointerException for
     * null.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** home/AddPatientActivity: the nations come from the backend, and the patient added stands in the patient tab. */
    @Test
    public void aPatientAddedByHandStandsInThePatientTab() throws Exception {
        try (Backend backend = new Backend()) {
            MainScreenTest.logIn("13800000000");
            AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class).setup().get();
            ((EditText) add.findViewById(R.id.etName)).setText("周敏");
            ((EditText) add.findViewById(R.id.etCard)).setText("110101199003071217");
            ((EditText) add.findViewById(R.id.etPhone)).setText("13700000009");
            // No birthday is typed; the field must be filled from the ID number entered above.
            Backend.waitFor(() -> "1990-03-07".equals(text(add.findViewById(R.id.tvBirthday))));
            add.findViewById(R.id.viewNation).performClick();
            // The nation picker appears only once its list has arrived, so the dialog is awaited.
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChoiceTypeDialog);
            // Confirming without choosing must select 汉族.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            assertEquals("汉族", text(add.findViewById(R.id.tvNation)));
            add.findViewById(R.id.tvInput).performClick();
            Backend.waitFor(add::isFinishing);

            MainActivity main = MainScreenTest.openMain();
            ((ViewPager) main.findViewById(R.id.vp_page)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                    .filter(PatientManagementFragment.class::isInstance).findFirst().get().requireView().findViewById(R.id.recycleView);
            // The expected count of 7 includes the patient added above.
            Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 7);
        }
    }

    /** ReferralDetailsInShowActivity: a referral 赵刚 sent to 李明, with its patient and its doctor. */
    @Test
    public void aReceivedReferralShowsItsPatientAndDoctor() throws Exception {
        try (Backend backend = new Backend()) {
            MainScreenTest.logIn("13800000000");
            ReferralDetailsInShowActivity referral = Robolectric.buildActivity(ReferralDetailsInShowActivity.class,
                    new android.content.Intent().putExtra("referral_no", "ZZ9002")).setup().get();
            Backend.waitFor(() -> "陈静".equals(text(referral.findViewById(R.id.tv_userName))));
            assertEquals("赵刚", text(referral.findViewById(R.id.tv_z_doctor_name)));
        }
    }

    /** module_common's ImageListBrowseActivity: opened on the third of three images, it shows the third. */
    @Test
    public void theImageBrowserOpensOnTheImageAsked() {
        Intent intent = new Intent().putExtra("pos", 2)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        ImageListBrowseActivity browse = Robolectric.buildActivity(ImageListBrowseActivity.class, intent).setup().get();
        // The pager is the banner's first child, which the Banner stub makes true by adding its
        // ViewPager before anything else.
        ViewPager pages = (ViewPager) ((ViewGroup) browse.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pager repeats the images, so its position is large: with three images and
        // start 2 it is 3 * 100 + 2 = 302, and 302 % 3 = 2.
        assertEquals(2, pages.getCurrentItem() % 3);
        assertEquals("3/3", text(browse.findViewById(R.id.tv_title)));
    }
}
