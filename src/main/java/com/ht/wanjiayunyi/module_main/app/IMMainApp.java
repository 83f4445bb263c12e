package com.ht.wanjiayunyi.module_main.app;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.ht.wanjiayunyi.module_main.helper.NotificationClickHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.*;
import com.netease.nim.uikit.business.session.viewholder.*;
import com.netease.nim.uikit.ht.IMUikitApp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.lang.reflect.Method;

/**
 * The app's Application.
 */
public class IMMainApp extends IMUikitApp {

    @Override
    public void onCreate() {
        super.onCreate();
        loadRouteTables();
        registerChat();
    }

    /**
     * The chat's custom messages: the parser of their JSON, the view holder of each card, and the
     * custom notifications, which NotificationClickHelper turns into status-bar notifications.
     */
    private void registerChat() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new NotificationClickHelper(), true);
        NimUIKit.registerMsgItemViewHolder(InquiryCardAttachment.class, MsgViewHolderInquiryCard.class);
        NimUIKit.registerMsgItemViewHolder(CheckOrderAttachment.class, MsgViewHolderCheckOrder.class);
        NimUIKit.registerMsgItemViewHolder(PatientEducationAttachment.class, MsgViewHolderPatientEducation.class);
        NimUIKit.registerMsgItemViewHolder(QuestionsPrescriptionAttachment.class, MsgViewHolderQuestionsPrescription.class);
        NimUIKit.registerMsgItemViewHolder(LinkAttachment.class, MsgViewHolderLink.class);
        NimUIKit.registerMsgItemViewHolder(OldLinkAttachment.class, MsgViewHolderOldLink.class);
        NimUIKit.registerMsgItemViewHolder(VideoNotificationAttachment.class, MsgViewHolderVideoNotification.class);
        NimUIKit.registerMsgItemViewHolder(MyBgdAttachment.class, MsgViewHolderMyBgd.class);
        NimUIKit.registerMsgItemViewHolder(DefaultCustomAttachment.class, MsgViewHolderDefault.class);
    }

    /**
     * Registers the route tables that arouter-compiler writes for the providers' @Route paths, as
     * ARouter's Gradle plugin would; that plugin does not run in this build.
     */
    private void loadRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$app");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$app");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
