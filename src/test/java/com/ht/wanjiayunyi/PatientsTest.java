/*
 * Each test starts from the main screen on the patient tab. setUp logs in, moves the pager to page
 * 1 and takes the view of the PatientManagementFragment, then waits for six patients and clears
 * the starts already recorded. Robolectric only records the screens the app starts, so open()
 * builds the next recorded intent into a live activity. giveBack() hands a finished child's result
 * to its parent, in place of the round trip of startActivityForResult. The tests then go through
 * the sorted list with search, groups being created, edited and deleted, and advice reminders
 * limited by recipients and a daily quota.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.fragment.PatientManagementFragment;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthFilesActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_details.SearchHomePatientActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_management.ChangeGroupNameActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_management.CompileGroupActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_management.GroupManagementActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_management.GroupManagementDeleteActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_management.GroupManangementAddActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_message.AddRecipientsActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_message.MessageGroupActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_message.MessagePeopleDetailActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_message.NewMessageActivity;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;
import com.ht.wanjiayunyi.module_patient_management.bean.MessageFamilyBean;
import com.ht.wanjiayunyi.module_patient_management.fragment.MessageAddGroupFragment;
import com.ht.wanjiayunyi.module_patient_management.fragment.MessageAddPatientFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.IntSupplier;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patient tab of the main screen: the patient list, groups and advice reminders, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {
    /**
     * A new Backend is made in each setUp and closed in tearDown, so no state carries from one
     * test to the next.
     */
    private Backend backend;
    /**
     * The root view of the patient tab, which tests and reminders() use to reach the tab's buttons
     * and list.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        MainScreenTest.logIn("13800000000");
        MainActivity main = MainScreenTest.openMain();
        ((ViewPager) main.findViewById(R.id.vp_page)).setCurrentItem(1);
        // Idling lets the pager create and attach the page-1 fragment; without it the search below
        // finds no view, and requireView throws.
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PatientManagementFragment).findFirst().get().requireView();
        // Waits for all six seeded patients, so every test starts with the list fully loaded.
        Backend.waitFor(() -> data(tab.findViewById(R.id.recycleView)).size() == 6);
        // Drops the starts recorded while logging in and opening the main screen, so the first
        // open() in a test reads the start caused by its own tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        // the search boxes send a debounced request late: let it reach this backend with the token,
        // or its "logged out" answer would log the next test out
        Thread.sleep(800);
        // Runs the callbacks posted during the pause before the Backend is closed.
        shadowOf(Looper.getMainLooper()).idle();
        backend.close();
    }

    /**
     * Every list in these tests uses a BaseQuickAdapter; any other adapter would fail the cast
     * with ClassCastException.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Assumes every item is a PatientDoctorData, so it is used only on patient lists.
     */
    private static List<String> names(RecyclerView list) {
        return data(list).stream().map(p -> ((PatientDoctorData) p).getName()).collect(Collectors.toList());
    }

    /**
     * Takes an Activity or a View, because both screens and rows are read; any other object fails
     * the cast to View.
     */
    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Scrolls first and then runs 50 ms of the main looper so the row gets bound. A position that
     * is still not bound returns a null holder and fails with NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * tv_right is the title-bar action that saves, creates, finishes or sends on each screen used
     * here.
     */
    private static void tapRight(Activity activity) {
        activity.findViewById(R.id.tv_right).performClick();
    }

    /** Opens the screen the app started last, which must be of this type. */
    private static <T extends Activity> T open(Class<T> type) {
        // Idling first lets any start posted by a click reach the record. A null intent, meaning
        // nothing was started, fails here with NullPointerException before the class check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result `child` finished with back to `from`, which started it for a result. */
    private static void giveBack(Activity from, Activity child) {
        // The child's own intent identifies the request, which works only because open() built the
        // child from the exact intent the parent started. The trailing idle lets the parent's
        // result handling refresh its views before callers assert.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first added fragment of that type; get() throws if the pager has not attached it
     * yet.
     */
    private static Fragment page(FragmentActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    @Test
    public void patientsAreListedAToZSearchedAndOpenTheirHealthFile() {
        RecyclerView list = tab.findViewById(R.id.recycleView);
        // The list is ordered by initial letter, and the first row of a section carries that
        // letter as its title.
        assertEquals(Arrays.asList("陈静", "邓强", "刘洋", "王芳", "张伟", "郑红"), names(list));
        assertEquals("C", text(row(list, 0), R.id.tv_title));
        assertEquals("高血压", text(row(list, 3), R.id.tv_diagnose_info));
        // touching C, then Z on the side bar brings 陈静, then 张伟 to the top of the list
        View bar = tab.findViewById(R.id.hintSideBar);
        // The side bar is treated as 27 equal slots with the touch at the middle of slot letter.
        // With a bar 540 px tall, 2 gives y = 540 * 2.5 / 27 = 50, and 25 gives 510.
        for (int letter : new int[]{2, 25}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bar.getHeight() * (letter + .5f) / 27, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // The C slot scrolls to position 0, and the Z slot scrolls to 4, the first row of that
            // section.
            assertEquals(letter == 2 ? 0 : 4, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        }
        row(list, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent file = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthFilesActivity.class.getName(), file.getComponent().getClassName());
        // Tapping row 3 passes that patient's number to HealthFilesActivity under the key
        // patientNo.
        assertEquals("P2001", file.getStringExtra("patientNo"));

        tab.findViewById(R.id.llFind).performClick();
        SearchHomePatientActivity search = open(SearchHomePatientActivity.class);
        RecyclerView found = search.findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(found).size() == 6);
        type(search, R.id.et_input, "张");
        Backend.waitFor(() -> names(found).equals(Arrays.asList("张伟")));
        // pulling to refresh keeps the search
        IntSupplier lists = () -> backend.answered("Patient/getPatientDoctorList") + backend.answered("Patient/getPatientDoctorList?familyName=%E5%BC%A0");
        int asked = lists.getAsInt();
        // autoRefresh must report that it started; otherwise the wait below would hang on a
        // refresh that never ran.
        assertTrue(((SmartRefreshLayout) search.findViewById(R.id.smartRefreshLayout)).autoRefresh());
        Backend.waitFor(() -> lists.getAsInt() > asked);
        // Waits another 500 ms after the request count rises, so that a late answer could still
        // replace the list before the assert checks that only the search result remains.
        long settled = System.currentTimeMillis() + 500;
        Backend.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(Arrays.asList("张伟"), names(found));
        row(found, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fromSearch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthFilesActivity.class.getName(), fromSearch.getComponent().getClassName());
        assertEquals("P2002", fromSearch.getStringExtra("patientNo"));
    }

    @Test
    public void groupsAreCreatedEditedAndDeletedAndNeedAName() {
        tab.findViewById(R.id.llGroupManage).performClick();
        GroupManagementActivity groups = open(GroupManagementActivity.class);
        RecyclerView list = groups.findViewById(R.id.recycleView);
        // The list starts with the one seeded group.
        Backend.waitFor(() -> data(list).size() == 1);

        // a new group: refused without a name, then named and given two patients
        tapRight(groups);
        CompileGroupActivity create = open(CompileGroupActivity.class);
        // Saving with no name is refused on the create screen, and again with different wording on
        // the name screen.
        tapRight(create);
        assertEquals("组名不得为空", LoginTest.toastText());
        create.findViewById(R.id.rl_change_group_name).performClick();
        ChangeGroupNameActivity name = open(ChangeGroupNameActivity.class);
        tapRight(name);
        assertEquals("组名不能为空", LoginTest.toastText());
        type(name, R.id.et_inp, "术后 复查");
        // The name field drops the space typed between the two words.
        assertEquals("术后复查", text(name, R.id.et_inp));
        tapRight(name);
        giveBack(create, name);
        assertEquals("术后复查", text(create, R.id.tv_group_name));
        RecyclerView members = create.findViewById(R.id.recycleView);
        // Row 0 of the member list opens the screen for adding patients.
        row(members, 0).performClick();
        GroupManangementAddActivity add = open(GroupManangementAddActivity.class);
        RecyclerView patients = add.findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(patients).size() == 6);
        row(patients, 0).findViewById(R.id.rl_item).performClick();
        row(patients, 3).findViewById(R.id.rl_item).performClick();
        // Each tapped rl_item adds to the count in the right-hand button: rows 0 and 3 make 2.
        assertEquals("完成(2)", text(add, R.id.tv_right));
        tapRight(add);
        giveBack(create, add);
        assertEquals("组成员(2)", text(create, R.id.tv_group_num));
        tapRight(create);
        Backend.waitFor(create::isFinishing);
        assertEquals("添加成功", LoginTest.toastText());
        // The group screen's own list now holds two groups without being rebuilt, so it reloaded
        // after the create screen finished.
        assertEquals(2, data(list).size());

        // editing it: one member taken out
        row(list, 0).performClick();
        CompileGroupActivity edit = open(CompileGroupActivity.class);
        RecyclerView editMembers = edit.findViewById(R.id.recycleView);
        // The edited group shows four entries, and position 3 opens the screen that removes
        // members.
        Backend.waitFor(() -> data(editMembers).size() == 4);
        row(editMembers, 3).performClick();
        GroupManagementDeleteActivity remove = open(GroupManagementDeleteActivity.class);
        row(remove.findViewById(R.id.recycleView), 0).findViewById(R.id.rl_item).performClick();
        tapRight(remove);
        giveBack(edit, remove);
        assertEquals("组成员(1)", text(edit, R.id.tv_group_num));
        tapRight(edit);
        Backend.waitFor(edit::isFinishing);
        assertEquals("修改成功", LoginTest.toastText());

        // deleting the seed group
        row(list, 1).performClick();
        // The new group took position 0, so the seeded group is now at position 1.
        CompileGroupActivity old = open(CompileGroupActivity.class);
        old.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(old::isFinishing);
        assertEquals("删除成功", LoginTest.toastText());
        // A fresh GroupManagementActivity is built so that the checks read what the Backend now
        // holds, not the older screen's adapter.
        GroupManagementActivity again = Robolectric.buildActivity(GroupManagementActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(kept).size() == 1);
        GroupManagementBean.GroupManagementData group = (GroupManagementBean.GroupManagementData) data(kept).get(0);
        assertEquals("术后复查", group.getGroupTag());
        assertEquals("王芳", group.getPatientList().get(0).getName());
        // One member is left after the edit, and the sum matches it.
        assertEquals(1, group.getSum());
    }

    /** Opens the reminders from the patient tab, with their count in the title. */
    private MessageGroupActivity reminders(int count) {
        tab.findViewById(R.id.llMessageGroup).performClick();
        MessageGroupActivity reminders = open(MessageGroupActivity.class);
        Backend.waitFor(() -> data(reminders.findViewById(R.id.recycleView)).size() == count);
        assertEquals("医嘱提醒(" + count + ")", text(reminders, R.id.tv_title));
        return reminders;
    }

    /**
     * Compares the whole quota sentence with tips as the number of sends left today.
     */
    private static NewMessageActivity writing(String tips) {
        NewMessageActivity write = open(NewMessageActivity.class);
        Backend.waitFor(() -> text(write, R.id.tv_tips).equals("为了防止打扰用户，今天还可以群发" + tips + "次"));
        return write;
    }

    @Test
    public void aReminderGoesToAGroupAndNeedsTextAndRecipients() {
        MessageGroupActivity reminders = reminders(2);
        RecyclerView list = reminders.findViewById(R.id.recycleView);
        row(list, 1).findViewById(R.id.ll_person_detail).performClick();
        MessagePeopleDetailActivity people = open(MessagePeopleDetailActivity.class);
        RecyclerView sentTo = people.findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(sentTo).size() == 2);
        assertEquals("张伟", ((MessageFamilyBean.DataBean.ListBean) data(sentTo).get(1)).getName());
        // Built with an id the Backend does not know, this screen must show its error layout
        // instead of a list.
        MessagePeopleDetailActivity gone = Robolectric.buildActivity(MessagePeopleDetailActivity.class,
                new Intent().putExtra("id", "missing")).setup().get();
        Backend.waitFor(() -> gone.findViewById(R.id.error_layout).isShown());

        tapRight(reminders);
        NewMessageActivity write = writing("2");
        // Sending checks the text before the recipients: empty text gives the first toast, and
        // text with no one picked gives the second.
        write.findViewById(R.id.tv_send).performClick();
        assertEquals("请先输入要发送的消息", LoginTest.toastText());
        type(write, R.id.et_input, "本周六上午义诊，欢迎来院复查。");
        write.findViewById(R.id.tv_send).performClick();
        assertEquals("请先选择要发送的人或者组", LoginTest.toastText());

        write.findViewById(R.id.rl_add).performClick();
        AddRecipientsActivity pick = open(AddRecipientsActivity.class);
        RecyclerView groups = page(pick, MessageAddGroupFragment.class).requireView().findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(groups).size() == 1);
        // Tapping the one group row selects its members, which the save button counts as 2.
        row(groups, 0).performClick();
        assertEquals("保存(2)", text(pick, R.id.tv_right));
        tapRight(pick);
        giveBack(write, pick);
        assertEquals("(2)", text(write, R.id.tv_people_num));
        write.findViewById(R.id.tv_send).performClick();
        Backend.waitFor(write::isFinishing);
        assertEquals("发送成功", LoginTest.toastText());
        // Passing the result back makes the reminder list reload: the title reaches 3 and the new
        // reminder sits at row 0.
        giveBack(reminders, write);
        assertEquals("医嘱提醒(3)", text(reminders, R.id.tv_title));
        assertEquals("王芳、张伟", text(row(list, 0), R.id.tv_patient_name));
    }

    @Test
    public void resentRemindersTakePickedPatientsUntilTheDailyQuotaIsUsed() {
        MessageGroupActivity reminders = reminders(2);
        RecyclerView list = reminders.findViewById(R.id.recycleView);
        // Send-again on row 1 fills in that reminder's text and recipients, and today's quota
        // still shows 2.
        row(list, 1).findViewById(R.id.tv_send_again).performClick();
        NewMessageActivity write = writing("2");
        assertEquals("请按时服药，每周测量两次血压。", text(write, R.id.et_input));
        assertEquals("王芳、张伟", text(write, R.id.tv_down));

        // the picker opens on the patients; 邓强 has no app account, so he is listed as not reached
        write.findViewById(R.id.rl_add).performClick();
        AddRecipientsActivity pick = open(AddRecipientsActivity.class);
        RecyclerView patients = page(pick, MessageAddPatientFragment.class).requireView().findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(patients).size() == 6);
        // One more patient raises the picked count from the two filled in to three.
        row(patients, 1).findViewById(R.id.rl_item).performClick();
        assertEquals("保存(3)", text(pick, R.id.tv_right));
        tapRight(pick);
        giveBack(write, pick);
        assertEquals("邓强1位就诊人未注册，不可发送医嘱提醒", text(write, R.id.tvNoUsePeople));
        write.findViewById(R.id.tv_send).performClick();
        Backend.waitFor(write::isFinishing);
        giveBack(reminders, write);
        // The newest reminder lists only the two patients who were reached.
        assertEquals("王芳、张伟", text(row(list, 0), R.id.tv_patient_name));

        row(list, 0).findViewById(R.id.tv_send_again).performClick();
        // Each successful send lowers the quota: it showed 2, then 1, and now 0.
        NewMessageActivity last = writing("1");
        last.findViewById(R.id.tv_send).performClick();
        Backend.waitFor(last::isFinishing);
        giveBack(reminders, last);

        row(list, 0).findViewById(R.id.tv_send_again).performClick();
        NewMessageActivity over = writing("0");
        over.findViewById(R.id.tv_send).performClick();
        // With the quota at 0 the send is refused by a toast, and the screen stays open.
        Backend.waitFor(() -> "今天的群发次数已用完，请明天再发".equals(LoginTest.toastText()));
        assertFalse(over.isFinishing());
        // The title stays at 4, the two seeded reminders plus the two sends that went through.
        assertEquals("医嘱提醒(4)", text(reminders, R.id.tv_title));
    }
}
