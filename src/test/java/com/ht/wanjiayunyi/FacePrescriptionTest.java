/*
 * Exercises face-to-face prescribing and manual patient registration against a local Backend, with
 * a fresh login through MainScreenTest.logIn and the signing SDK's certificate cleared before each
 * test. open() waits for a started intent, checks its target class and sets the activity up. Each
 * open must therefore follow the tap that starts that screen, and stale intents are cleared before
 * any tap whose resulting screen the test reads. Prescriptions go through writeAndSend: it picks a
 * diagnosis and adds drugs through addDrug. It then passes the cold-storage notice, prepares the
 * certificate and stamp, and confirms the send.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.fragment.PatientManagementFragment;
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.ChoiceFacePatientActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceAddPatientActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceMakePrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceSmartReviewPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.SearchFacePatientActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.home.MoreFunctionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.AddDrugForPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.DrugUsageActivity;
import com.ht.wanjiayunyi.module_my_clinic.fragment.choice_face_patient.ChoiceFacePatientFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.choice_face_patient.FaceRegisterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face-to-face prescribing (home menu 面对面开方) and registering a patient by hand. */
@RunWith(RobolectricTestRunner.class)
public class FacePrescriptionTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Clears any certificate left from earlier, so every test starts signing from the same
        // state.
        BJCASDK.getInstance().clearCert(RuntimeEnvironment.getApplication());
        MainScreenTest.logIn("13800000000");
        // Drops the intents started during login, so the first open() sees only this test's
        // screens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Idles the main looper for 50 ms so posted list updates and layout run first; the holder
        // is still null if the row is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen the app started last, once it has; it must be of this type. */
    private static <T extends Activity> T open(Class<T> type) {
        // Waits because some screens start only after a backend answer; getNextStartedActivity
        // then takes the intent that was peeked.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Idles the looper so the pager's fragments are attached, then returns the view of the
        // first fragment of this type; get() throws if none is attached.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().requireView();
    }

    /** The more-functions screen's 面对面开方 (menu 19, the fifth of the first group). */
    private static ChoiceFacePatientActivity openFromMenu() {
        MoreFunctionActivity more = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        RecyclerView groups = more.findViewById(R.id.recycleView);
        // Waits for all three menu groups, then looks up rows at two levels: row 0 of the group
        // list, then index 4 in that group's own child list.
        Backend.waitFor(() -> data(groups).size() == 3);
        row(row(groups, 0).findViewById(R.id.recycleView_child), 4).performClick();
        return open(ChoiceFacePatientActivity.class);
    }

    /** Fills in the form; birthday and sex come from the ID card. */
    private static void fillIn(FaceAddPatientActivity add, String name, String idCard) {
        ((EditText) add.findViewById(R.id.etName)).setText(name);
        ((EditText) add.findViewById(R.id.myIdCard).findViewById(R.id.etContent)).setText(idCard);
        ((EditText) add.findViewById(R.id.etPhone)).setText("13700000009");
    }

    /** Adds the one drug of the outside list the search finds, at a single dose (null: the recommended one), for 7 days. */
    private void addDrug(FaceMakePrescriptionActivity rx, String search, String dose) {
        // Notes how many Commondrug/getList requests have been answered so far, so the wait below
        // counts only the two this screen makes.
        int asked = backend.answered("Commondrug/getList");
        rx.findViewById(R.id.ivChangeDrug).performClick();
        AddDrugForPrescriptionActivity add = open(AddDrugForPrescriptionActivity.class);
        // the common drugs, asked for twice on opening, come back before the search is typed
        Backend.waitFor(() -> backend.answered("Commondrug/getList") == asked + 2);
        // After those answers, lets at least 200 ms of wall time pass before the search is typed.
        long answered = System.currentTimeMillis();
        Backend.waitFor(() -> System.currentTimeMillis() > answered + 200);
        ((EditText) add.findViewById(R.id.et_input_drug)).setText(search);
        RecyclerView found = add.findViewById(R.id.rv_find_drug);
        // The search must find exactly one drug, and its row must be laid out, before its add
        // button is tapped.
        Backend.waitFor(() -> data(found).size() == 1 && found.findViewHolderForAdapterPosition(0) != null);
        row(found, 0).findViewById(R.id.tvAddDrug).performClick();
        DrugUsageActivity usage = open(DrugUsageActivity.class);
        // The usage screen fills in a recommended dose and frequency; waiting for both means a
        // null dose leaves that recommended value in place.
        Backend.waitFor(() -> !text(usage, R.id.etUseNo).isEmpty() && !text(usage, R.id.tvUseTimer).isEmpty());
        if (dose != null) {
            ((EditText) usage.findViewById(R.id.etUseNo)).setText(dose);
        }
        ((EditText) usage.findViewById(R.id.etDayNum)).setText("7");
        // Confirming returns to the prescription, and idling lets the added drug reach its drug
        // list.
        usage.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Diagnosis 2型糖尿病, insulin at a single dose (null: the recommended one) and the other drugs found, then send and sign. */
    private void writeAndSend(FaceMakePrescriptionActivity rx, String dose, String... others) {
        // Fills the diagnosis from the first choice offered under llZhenDuan.
        ChatActions.pickFirstDiagnosis(rx, R.id.llZhenDuan);

        // a face-to-face prescription takes drugs of the outside list: insulin, kept cold
        addDrug(rx, "胰岛素", dose);
        for (String other : others) {
            addDrug(rx, other, null);
        }
        // One row per added drug: insulin plus each extra search, for example 2 rows with one
        // extra drug.
        assertEquals(1 + others.length, data(rx.findViewById(R.id.recycleView_drugs)).size());

        // the first tap tells of the cold drug; the next one asks to send
        rx.findViewById(R.id.tvNest).performClick();
        // The dialog from the first tap must contain a view whose text mentions 冷藏; it is
        // dismissed without choosing anything.
        assertNotNull(ChatActions.find(ShadowDialog.getLatestDialog().getWindow().getDecorView().getRootView(),
                view -> view.getText().toString().contains("冷藏")));
        ShadowDialog.getLatestDialog().dismiss();
        // Downloads a certificate and draws a stamp through the signing SDK for the logged-in
        // doctor, with empty callbacks, before the second tap.
        BJCASDK.getInstance().certDown(rx, DoctorSDKHelper.clientId, "13800000000", json -> { });
        BJCASDK.getInstance().drawStamp(rx, DoctorSDKHelper.clientId, json -> { });
        rx.findViewById(R.id.tvNest).performClick();
        // Cleared just before the send is confirmed, so the next open() gets the screen that
        // sending starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void aPatientRegisteredByHandIsPrescribedForFaceToFace() {
        ChoiceFacePatientActivity choice = openFromMenu();
        View mine = page(choice, ChoiceFacePatientFragment.class);
        RecyclerView patients = mine.findViewById(R.id.recyclerView);
        // The doctor's own patient list starts with six patients.
        Backend.waitFor(() -> data(patients).size() == 6);

        mine.findViewById(R.id.ivAddPatient).performClick();
        FaceAddPatientActivity add = open(FaceAddPatientActivity.class);
        fillIn(add, "周敏", "110101199003071217");
        // Waits for the fields the form fills from the ID card before the nation is chosen.
        Backend.waitFor(() -> "1990-03-07".equals(text(add, R.id.tvBirthday)) && "男".equals(text(add, R.id.tvGarden)));
        add.findViewById(R.id.tvNation).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog);
        // Confirming the choice dialog without picking anything gives 汉族.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("汉族", text(add, R.id.tvNation));
        assertTrue(add.findViewById(R.id.tvInput).isEnabled());
        add.findViewById(R.id.tvInput).performClick();
        // Submitting registers the patient and closes the form.
        Backend.waitFor(add::isFinishing);

        // the new patient stands first in the list, and is found by name
        Backend.waitFor(() -> data(patients).size() == 7);
        assertEquals("周敏", ((TextView) row(patients, 0).findViewById(R.id.tvName)).getText().toString());
        // The registration also started the prescription screen for the new patient, and it is
        // built before the search is tried.
        FaceMakePrescriptionActivity rx = open(FaceMakePrescriptionActivity.class);
        mine.findViewById(R.id.llFind).performClick();
        SearchFacePatientActivity search = open(SearchFacePatientActivity.class);
        ((EditText) search.findViewById(R.id.etFind)).setText("周");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Searching a single character of the name finds only the new patient.
        Backend.waitFor(() -> data(found).size() == 1);

        // The prescription screen fills in the patient, hospital and doctor from the backend.
        Backend.waitFor(() -> "周敏".equals(text(rx, R.id.tvName)));
        assertEquals("互联网医院", text(rx, R.id.tvHospitalName));
        assertEquals("李明", text(rx, R.id.tvDoctorName));
        // two drugs at the usual dose pass the review: it is signed at once and the backend takes the signature
        writeAndSend(rx, null, "瑞格列奈");
        Backend.waitFor(rx::isFinishing);
        // Success is reported by a toast once the screen has closed.
        assertEquals("处方开具成功", LoginTest.toastText());
    }

    @Test
    public void aRegisteredPatientIsPrescribedAfterTheSmartReview() {
        ChoiceFacePatientActivity choice = openFromMenu();
        ((ViewPager) choice.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The pager's second page lists registrations, and two are waiting.
        RecyclerView registered = page(choice, FaceRegisterFragment.class).findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(registered).size() == 2);
        // 刘洋 is a patient already: his registration goes straight to prescribing
        row(registered, 0).performClick();
        FaceMakePrescriptionActivity rx = open(FaceMakePrescriptionActivity.class);
        Backend.waitFor(() -> "刘洋".equals(text(rx, R.id.tvName)));

        // 10 units where 8 are usual: the review asks for care; the doctor sends it anyway
        writeAndSend(rx, "10");
        // The larger dose sends the prescription to the review screen instead of signing it, with
        // one problem reported on the insulin drug.
        FaceSmartReviewPrescriptionActivity review = open(FaceSmartReviewPrescriptionActivity.class);
        RecyclerView problems = review.findViewById(R.id.recycleView);
        assertEquals(1, data(problems).size());
        assertTrue(((TextView) row(problems, 0).findViewById(R.id.tvDrugName)).getText().toString().contains("门冬胰岛素"));
        // Going on from the review closes both the review and the prescription.
        review.findViewById(R.id.stvGoOn).performClick();
        Backend.waitFor(review::isFinishing);
        assertTrue(rx.isFinishing());

        // 孙丽 is not a patient yet: her registration opens the form filled in from it
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // This registration opens the add form already filled in from it, including name and
        // birthday.
        row(registered, 1).performClick();
        FaceAddPatientActivity add = open(FaceAddPatientActivity.class);
        assertEquals("孙丽", text(add, R.id.etName));
        assertEquals("1988-03-15", text(add, R.id.tvBirthday));
    }

    @Test
    public void anInvalidIdCardOrAnEmptyNameStopsTheRegistration() {
        // Reaches registration from the main screen's patient tab (pager page 1) instead of the
        // face-to-face menu.
        MainActivity main = MainScreenTest.openMain();
        ((ViewPager) main.findViewById(R.id.vp_page)).setCurrentItem(1);
        View tab = page(main, PatientManagementFragment.class);
        RecyclerView list = tab.findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(list).size() == 6);
        // Clears the intents started while the main screen loaded.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(R.id.ivAddPatient).performClick();
        FaceAddPatientActivity add = open(FaceAddPatientActivity.class);
        // The ID card field's warning tip, read after the invalid number is submitted.
        View tips = add.findViewById(R.id.myIdCard).findViewById(R.id.llTips);

        // no name: the button stays off
        fillIn(add, "", "110101199003071217");
        // The ID card still fills in the birthday, so only the missing name keeps the button off.
        Backend.waitFor(() -> "1990-03-07".equals(text(add, R.id.tvBirthday)));
        assertFalse(add.findViewById(R.id.tvInput).isEnabled());
        // a wrong check digit: the ID card is marked and nothing is sent
        fillIn(add, "周敏", "110101199003071218");
        // Gives the form half a second of wall time to react to the new input before its button is
        // read.
        long typed = System.currentTimeMillis();
        Backend.waitFor(() -> System.currentTimeMillis() > typed + 500);
        // With a name and a full-length number the button turns on; the check digit is tested only
        // on submit.
        assertTrue(add.findViewById(R.id.tvInput).isEnabled());
        add.findViewById(R.id.tvInput).performClick();
        // The tip is shown and the form stays open, so nothing was registered.
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertFalse(add.isFinishing());

        // Correcting the digit lets the same form submit, and the patient list grows from six to
        // seven.
        fillIn(add, "周敏", "110101199003071217");
        add.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(add::isFinishing);
        Backend.waitFor(() -> data(list).size() == 7);
    }
}
