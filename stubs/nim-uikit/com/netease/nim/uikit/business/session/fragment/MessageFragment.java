// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.CaseHistoryAction;
import com.netease.nim.uikit.business.session.actions.FunctionAction;
import com.netease.nim.uikit.business.session.actions.MakePrescriptionAction;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.ht.IMUikitApp;
import com.netease.nim.uikit.ht.bean.PatientListBean;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's message list and input, as this project's UIKit has it. Views are built in
 * code: a RecyclerView of the session's messages over a text input and a send button.
 *
 * Arguments: "account" (session id), "type" (SessionTypeEnum, default P2P), "imTalkBean" (the
 * session's IMTalkBean), "anchor" (an IMMessage to scroll to); "showType" is not read.
 * Sending goes through the SDK's MsgService; after a successful send the callback's sendMsg gets
 * the text. When the session's recent contact changes and IMUikitApp.showTalkList then holds
 * another IMTalkBean for it, the callback's patientReceiveInquiry gets the new bean. A touch on
 * the list outside a message goes to NimUIKit's SessionEventListener.onContentOtherClicked.
 *
 * With an IMTalkBean, the input has a "+" button that shows the action panel: the app's
 * MakePrescriptionAction, CaseHistoryAction and FunctionActions (the FUNCTION_* types), whose
 * callbacks open the session's screens through the /my_clinic/provider.
 */
public class MessageFragment extends Fragment {
    private static final String TAG = "MessageFragment";
    /**
     * Only one page of history is loaded here: loadHistory asks for at most this many messages
     * once, and no older ones are fetched later, while the UIKit's list loads earlier messages as
     * the user pulls down.
     */
    private static final int HISTORY_LIMIT = 100;
    public static final int FUNCTION_CHECK_ORDER = 1;
    public static final int FUNCTION_INSPECTION = 2;
    public static final int FUNCTION_MEET = 3;
    public static final int FUNCTION_REFERRAL = 4;
    public static final int FUNCTION_EDUCATION = 5;

    /** What the chat screen hears from the fragment. */
    public interface MessageFragmentCallBack {
        /** The session's IMTalkBean was replaced (e.g. the inquiry's state changed). */
        void patientReceiveInquiry(IMTalkBean imBean);

        /** A text message was sent. */
        void sendMsg(String content);
    }

    private int containerId;
    private MessageFragmentCallBack callBack;
    private String sessionId;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private IMTalkBean talkBean;
    private IMMessage anchor;

    private final List<IMMessage> items = new ArrayList<>();
    private MsgAdapter adapter;
    private RecyclerView listView;
    private EditText inputView;

    /**
     * New messages are only added to the list; unlike the UIKit's fragment, no read receipt is
     * sent for them.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (isThisSession(message.getSessionId(), message.getSessionType()) && adapter.indexOf(message.getUuid()) < 0) {
                    items.add(message);
                    adapter.notifyItemInserted(items.size() - 1);
                }
            }
            scrollToBottom();
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int index = adapter.indexOf(message.getUuid());
            if (index >= 0) {
                items.set(index, message);
                adapter.notifyItemChanged(index);
            }
        }
    };

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            for (RecentContact contact : contacts) {
                if (isThisSession(contact.getContactId(), contact.getSessionType())) {
                    checkTalkBean();
                }
            }
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setCallBack(MessageFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /** A click on the screen while a patient is being received; the stand-in only logs it. */
    public void clickOnReceivePatient(String what) {
        Log.i(TAG, "clickOnReceivePatient: " + what);
    }

    /** A touch outside the messages: closes the soft keyboard. */
    public void onContentOtherClicked() {
        if (inputView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        inputView.clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MsgAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SessionEventListener listener = NimUIKitImpl.getSessionListener();
                    if (listener != null) {
                        listener.onContentOtherClicked();
                    }
                }
                return false;
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(context);
        inputView.setHint("请输入");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (talkBean != null) {
            addActionPanel(context, root, inputBar);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerObservers(true);
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(null, sessionType);
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        sessionId = args.getString("account");
        Serializable type = args.getSerializable("type");
        if (type instanceof SessionTypeEnum) {
            sessionType = (SessionTypeEnum) type;
        }
        Serializable bean = args.getSerializable("imTalkBean");
        if (bean instanceof IMTalkBean) {
            talkBean = (IMTalkBean) bean;
        }
        Serializable anchorArg = args.getSerializable("anchor");
        if (anchorArg instanceof IMMessage) {
            anchor = (IMMessage) anchorArg;
        }
    }

    /** The "+" button at the end of the input, and below it the panel of actions it shows or hides. */
    private void addActionPanel(Context context, LinearLayout root, LinearLayout inputBar) {
        final HorizontalScrollView panel = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        for (final BaseAction action : actions()) {
            TextView item = new TextView(context);
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            row.addView(item);
        }
        panel.addView(row);
        panel.setVisibility(View.GONE);
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        inputBar.addView(more, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(panel);
    }

    /**
     * Only the app's own actions go into the panel here, while the UIKit's fragment puts its
     * image, video and location actions ahead of any custom ones.
     */
    private List<BaseAction> actions() {
        List<BaseAction> actions = new ArrayList<>();
        MakePrescriptionAction prescription = new MakePrescriptionAction(R.mipmap.ic_rp_card, R.string.chat_action_prescription);
        prescription.setOnCallBack(new MakePrescriptionAction.onCallBack() {
            @Override
            public void writePatientsFiles() {
                IMyClinicProvider clinic = clinicProvider();
                if (clinic != null) {
                    clinic.gotoMakePrescriptionActivity(getContext(), talkBean);
                }
            }
        });
        actions.add(prescription);
        CaseHistoryAction caseHistory = new CaseHistoryAction(R.mipmap.ic_medical_record, R.string.chat_action_case_history);
        caseHistory.setOnCallBack(new CaseHistoryAction.onCallBack() {
            @Override
            public void writePatientsFiles() {
                IMyClinicProvider clinic = clinicProvider();
                if (clinic != null) {
                    clinic.gotoWritePatientsFilesActivity(getContext(), talkBean);
                }
            }
        });
        actions.add(caseHistory);
        FunctionAction.onCallBack function = new FunctionAction.onCallBack() {
            @Override
            public void callBack(int type) {
                onFunction(type);
            }
        };
        int[][] functions = {{FUNCTION_CHECK_ORDER, R.mipmap.ic_check_bgd, R.string.chat_action_check_order},
                {FUNCTION_INSPECTION, R.mipmap.ic_jianyan, R.string.chat_action_inspection},
                {FUNCTION_MEET, R.mipmap.ic_health_meet, R.string.chat_action_meet},
                {FUNCTION_REFERRAL, R.mipmap.ic_health_referral, R.string.chat_action_referral},
                {FUNCTION_EDUCATION, R.mipmap.ic_tuwen, R.string.chat_action_education}};
        for (int[] f : functions) {
            FunctionAction action = new FunctionAction(f[1], f[2], f[0]);
            action.setOnCallBack(function);
            actions.add(action);
        }
        return actions;
    }

    /** Opens the screen of a FunctionAction for this session's patient. */
    private void onFunction(int type) {
        IMyClinicProvider clinic = clinicProvider();
        if (clinic == null) {
            return;
        }
        Context context = getContext();
        IMTalkBean.PatientInfoBean patient = talkBean.getPatientInfo();
        String patientId = patient == null ? null : patient.getPatientId();
        String familyId = patient == null ? null : patient.getFamilyId();
        String caseId = talkBean.getCaseInfo() == null ? "" : talkBean.getCaseInfo().getCaseId();
        switch (type) {
            case FUNCTION_CHECK_ORDER:
                clinic.gotoChoiceCheckTitleListActivity(context, talkBean);
                break;
            case FUNCTION_INSPECTION:
                clinic.gotoOpenInspectionActivity(context, talkBean);
                break;
            case FUNCTION_MEET:
                clinic.goToMeetRequestActivity(context, caseId, patientId, familyId);
                break;
            case FUNCTION_REFERRAL:
                String inquiryNo = talkBean.getInquiryInfo() == null ? null : talkBean.getInquiryInfo().getInquiryNo();
                clinic.goToTransferTreatmentActivity(context, inquiryNo, patientId, familyId, caseId);
                break;
            case FUNCTION_EDUCATION:
                String followNo = talkBean.getFollowInfo() == null ? "" : talkBean.getFollowInfo().getFollowNo();
                clinic.goToPatientEducationListActivity(context, followNo, patientId);
                break;
            default:
                break;
        }
    }

    /** The clinic module's screens; null while that module's provider is not in the build. */
    private static IMyClinicProvider clinicProvider() {
        return (IMyClinicProvider) ARouter.getInstance().build("/my_clinic/provider").navigation();
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, register);
        observe.observeMsgStatus(statusObserver, register);
        observe.observeRecentContact(recentObserver, register);
    }

    private void loadHistory() {
        if (sessionId == null) {
            return;
        }
        IMMessage newest = MessageBuilder.createEmptyMessage(sessionId, sessionType, Long.MAX_VALUE);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(newest, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null) {
                            return;
                        }
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                        // The anchor only picks the scroll position inside the newest page. If it
                        // is older than the last HISTORY_LIMIT messages, the list scrolls to the
                        // bottom instead, whereas the UIKit loads the history starting from the
                        // anchor.
                        int index = anchor == null ? -1 : adapter.indexOf(anchor.getUuid());
                        if (index >= 0) {
                            listView.scrollToPosition(index);
                        } else {
                            scrollToBottom();
                        }
                    }
                });
    }

    private void sendText() {
        final String text = inputView.getText().toString().trim();
        if (text.length() == 0 || sessionId == null) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
        inputView.setText("");
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (callBack != null) {
                    callBack.sendMsg(text);
                }
            }

            @Override
            public void onFailed(int code) {
                sendFailed("code " + code);
            }

            @Override
            public void onException(Throwable exception) {
                sendFailed(String.valueOf(exception));
            }
        });
    }

    private void sendFailed(String why) {
        Log.w(TAG, "send failed: " + why);
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Passes on the session's IMTalkBean from IMUikitApp.showTalkList when it was replaced. */
    private void checkTalkBean() {
        for (PatientListBean bean : new ArrayList<>(IMUikitApp.showTalkList)) {
            RecentContact contact = bean.getRecentContact();
            if (contact != null && isThisSession(contact.getContactId(), contact.getSessionType())) {
                IMTalkBean latest = bean.getTalkBean();
                if (latest != null && latest != talkBean) {
                    talkBean = latest;
                    if (callBack != null) {
                        callBack.patientReceiveInquiry(latest);
                    }
                }
                return;
            }
        }
    }

    private boolean isThisSession(String id, SessionTypeEnum type) {
        return sessionId != null && sessionId.equals(id) && type == sessionType;
    }

    private void scrollToBottom() {
        if (listView != null && !items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }
}
