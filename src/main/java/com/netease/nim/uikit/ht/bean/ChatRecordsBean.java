package com.netease.nim.uikit.ht.bean;

import com.netease.nimlib.sdk.media.player.AudioPlayer;

import java.util.List;

/**
 * Answer of the chat-record requests (webapp/v1/Patient/getOneInquiry and the follow-up one),
 * parsed with fastjson; written from ChatRecordsActivity, ChatRecordsChangeAdapter and
 * ChatRecordsPresenter. Only the fields they read are here.
 */
public class ChatRecordsBean {
    public ChatRecordsData data;

    public static class ChatRecordsData {
        public DoctorInfo doctorInfo;
        public PatientInfo patientInfo;
        /** The messages, oldest first. */
        public List<DataBean> msgInfo;
    }

    public static class DoctorInfo {
        public String doctorAvatar;
    }

    public static class PatientInfo {
        public String familyName;
        public String familySex;
        public String familyAge;
        public String familyId;
        public String patientNo;
    }

    /** One recorded message. */
    public static class DataBean {
        /** Sender account; equal to the doctor's id for the doctor's messages. */
        public String from;
        /** 0 text, 1 image, 2 voice, 100 custom (see body.code). */
        public int type;
        /** Send time, in milliseconds. */
        public long sendtime;
        public BodyBean body;
        /** Whether this voice message is playing now; screen state, not sent. */
        public transient boolean isPlay;
        /** Player of this voice message, made on first bind; screen state, not sent. */
        public transient AudioPlayer audioPlayer;
    }

    public static class BodyBean {
        /** Text of a text message. */
        public String msg;
        /** File of an image or voice message. */
        public String url;
        /** Length of a voice message, in milliseconds. */
        public long dur;
        /** Custom message code (see CustomAttachmentType). */
        public int code;
        public BodyData data;
    }

    /** Data of a custom message; which parts are set depends on the code. */
    public static class BodyData {
        public CaseInfo caseInfo;
        public RecipeInfo recipeInfo;
        public ReferralInfo referralInfo;
        public ConsultInfo consultInfo;
        public CheckOrderInfo checkOrderInfo;
        public List<CheckCombo> checkComboList;
        public InquiryInfo inquiryInfo;
        public InquiryOrderInfo inquiryOrderInfo;
        public InstructionInfo instructionInfo;
        public ShowTextInfo showTextInfo;
        public PatientInfo patientInfo;
        public FirstInfo firstInfo;
    }

    public static class CaseInfo {
        public String caseId;
        public String diagnosis;
        public String visitingTime;
    }

    public static class RecipeInfo {
        public String recipeId;
        public String diagnosis;
        public String drugInfo;
        public String visitingTime;
    }

    public static class ToDoctorInfo {
        public String name;
        public String deptName;
        public String hospitalName;
    }

    public static class ReferralInfo {
        public String referralNo;
        public ToDoctorInfo toDoctorInfo;
    }

    public static class ConsultInfo {
        public String consultNo;
        public String diagnose;
        public ToDoctorInfo toDoctorInfo;
    }

    public static class CheckOrderInfo {
        public String checkOrderNo;
        public List<CheckOrderTxt> checkOrderTxt;
    }

    public static class CheckOrderTxt {
        public String name;
    }

    public static class CheckCombo {
        public String comboName;
    }

    public static class InquiryInfo {
        public String inquiryNo;
        /** "returnVisit", "video" or "image". */
        public String inquiryType;
    }

    public static class InquiryOrderInfo {
        public String patientsName;
        public String sex;
        public String age;
        public String describe;
        public String confirmIllness;
        /** "0" for a first visit. */
        public String isAgain;
        /** 2 medical insurance, 3 commercial insurance. */
        public Integer paymentType;
    }

    public static class InstructionInfo {
        public String instructionId;
    }

    public static class ShowTextInfo {
        public String doctorClientText;
    }

    public static class FirstInfo {
        public String hospitalName;
    }
}
