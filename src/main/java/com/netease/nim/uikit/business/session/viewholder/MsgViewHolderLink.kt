/*
 * Shows a chat message whose attachment holds a record card (case record, prescription, referral
 * or consultation) and opens that record's detail screen on tap. The base holder supplies the
 * layout from getContentResId. It then calls inflateContentView to cache the views and
 * bindContentView to fill them. Both bindContentView and onItemClick switch on the same
 * haveBean.code. They read it through getters tied to the currently bound message. A code outside
 * the five handled ones changes nothing, so the views keep whatever an earlier bind set.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_core.bean.CustomHaveBean
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.extension.LinkAttachment
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderLink(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :MsgViewHolderBase(adapter){
    /**
     * All view fields stay null until inflateContentView runs; the safe calls in bindContentView
     * then skip any view the layout did not provide.
     */
    private var ivImage: ImageView? = null
    private var tvTitle: TextView? = null
    private var llPatient: LinearLayout? = null
    private var tvPatient: TextView? = null
    private var llDiagnose: LinearLayout? = null
    private var tvDiagnose: TextView? = null
    private var llRp: LinearLayout? = null
    private var tvRp: TextView? = null
    private var llTime: LinearLayout? = null
    private var tvTime: TextView? = null
    private var llDoctor: LinearLayout? = null
    private var tvDoctor: TextView? = null
    private var tvDoctorTitle: TextView? = null

    /**
     * Cast on each access, so it follows the message bound last; the cast throws if the
     * message attachment is not a LinkAttachment.
     */
    private val attachment: LinkAttachment get() = message.attachment as LinkAttachment
    /**
     * This is recomputed on every access, so each read in the when branches goes back through
     * message.attachment and repeats the cast.
     */
    private val haveBean: CustomHaveBean get() = attachment.haveBean
    /**
     * The provider is resolved by ARouter path on first use, and only onItemClick uses it, so
     * binding never triggers the lookup; the cast throws if navigation yields null or another
     * type.
     */
    private val clinicProvider: IMyClinicProvider by lazy {
        ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider
    }

    /**
     * This layout must contain every id that inflateContentView looks up.
     */
    override fun getContentResId(): Int {
        return R.layout.link_image
    }

    override fun inflateContentView() {
        ivImage = view.findViewById(R.id.ivImage)
        tvTitle = view.findViewById(R.id.tvTitle)
        llPatient = view.findViewById(R.id.llPatient)
        tvPatient = view.findViewById(R.id.tvPatient)
        llDiagnose= view.findViewById(R.id.llDiagnose)
        tvDiagnose= view.findViewById(R.id.tvDiagnose)
        llRp= view.findViewById(R.id.llRp)
        tvRp= view.findViewById(R.id.tvRp)
        llTime= view.findViewById(R.id.llTime)
        tvTime= view.findViewById(R.id.tvTime)
        ivImage = view.findViewById(R.id.ivImage)
        llDoctor = view.findViewById(R.id.llDoctor)
        tvDoctor = view.findViewById(R.id.tvDoctor)
        tvDoctorTitle = view.findViewById(R.id.tvDoctorTitle)
    }

    /**
     * Codes 791 and 795 both open the outgoing referral detail, 720 opens a case record and 730 a
     * prescription, 792 a consultation; any other code makes the tap do nothing.
     */
    override fun onItemClick() {
        when(haveBean.code)
        {
            720->{//病例
                // If data, caseInfo or caseId is null, an empty string is passed instead of an id;
                // the referral and consultation branches below pass a possibly null number through
                // unchanged.
                clinicProvider.goToPatientsFilesDetailsActivity(context,haveBean.data?.caseInfo?.caseId?:"")
            }
            730->{//电子处方
                clinicProvider.goToPrescriptionDetailsActivity(context,haveBean.data?.recipeInfo?.recipeId?:"")
            }
            795->{//转诊单
                clinicProvider.gotoReferralDetailsOutActivity(context,haveBean.data?.referralInfo?.referralNo)
            }
            791->{//转诊单
                clinicProvider.gotoReferralDetailsOutActivity(context,haveBean.data?.referralInfo?.referralNo)
            }
            792->{//会诊单
                clinicProvider.gotoMeetDetailsOutActivity(context,haveBean.data?.consultInfo?.consultNo)
            }
        }
    }

    //bindContentView：根据需求进行复杂的UI处理（比如多态布局）
    override fun bindContentView() {
        // Every branch sets all five row visibilities, so a recycled view never keeps the row
        // layout of a different card type; these reads use plain member access rather than the
        // null-safe chains in onItemClick.
        when(haveBean.code)
        {
            720->{//病例
                ivImage?.setImageResource(R.mipmap.ic_bingli_card)
                tvTitle?.text="病历"
                tvDiagnose?.text=haveBean.data.caseInfo.diagnosis
                tvTime?.text=haveBean.data.caseInfo.visitingTime
                llPatient?.visibility=View.GONE
                llDiagnose?.visibility=View.VISIBLE
                llRp?.visibility=View.GONE
                llDoctor?.visibility=View.GONE
                llTime?.visibility=View.VISIBLE
            }
            730->{//电子处方
                ivImage?.setImageResource(R.mipmap.ic_rp_card)
                tvTitle?.text="处方"
                tvDiagnose?.text=haveBean.data.recipeInfo.diagnosis
                tvRp?.text=haveBean.data.recipeInfo.drugInfo
                tvTime?.text=haveBean.data.recipeInfo.visitingTime
                llPatient?.visibility=View.GONE
                llDiagnose?.visibility=View.VISIBLE
                llRp?.visibility=View.VISIBLE
                llDoctor?.visibility=View.GONE
                llTime?.visibility=View.VISIBLE
            }
            791->{//转诊单
                ivImage?.setImageResource(R.mipmap.ic_referal_card)
                tvTitle?.text="转诊单"
                tvPatient?.text="${haveBean.data.patientInfo.familyName} ${haveBean.data.patientInfo.familySex} ${haveBean.data.patientInfo.familyAge}"
                tvDoctorTitle?.text="转诊医生"
                // The CRLF puts the hospital on its own line: name "A", department "B", hospital
                // "C" gives "A B" then "C".
                tvDoctor?.text="${haveBean.data.referralInfo.toDoctorInfo.name} ${haveBean.data.referralInfo.toDoctorInfo.deptName}\r\n${haveBean.data.referralInfo.toDoctorInfo.hospitalName}"
                llPatient?.visibility=View.VISIBLE
                llDiagnose?.visibility=View.GONE
                llRp?.visibility=View.GONE
                llDoctor?.visibility=View.VISIBLE
                llTime?.visibility=View.GONE
            }
            795->{//转诊单
                ivImage?.setImageResource(R.mipmap.ic_referal_card)
                tvTitle?.text="转诊单"
                tvPatient?.text="${haveBean.data.referralInfo.patientsName} ${haveBean.data.referralInfo.gender} ${haveBean.data.referralInfo.age}"
                tvDoctorTitle?.text="转诊医生"
                // The department text here comes from netdeptChild, not from a nested doctor
                // object.
                tvDoctor?.text="${haveBean.data.referralInfo.doctorName} ${haveBean.data.referralInfo.netdeptChild}\r\n${haveBean.data.referralInfo.hospitalName}"
                llPatient?.visibility=View.VISIBLE
                llDiagnose?.visibility=View.GONE
                llRp?.visibility=View.GONE
                llDoctor?.visibility=View.VISIBLE
                llTime?.visibility=View.GONE
            }
            792->{//会诊单
                ivImage?.setImageResource(R.mipmap.ic_meet_card)
                tvTitle?.text="会诊单"
                tvPatient?.text="${haveBean.data.patientInfo.familyName} ${haveBean.data.patientInfo.familySex} ${haveBean.data.patientInfo.familyAge}"
                // Consultation is the only card that shows the patient row and the diagnosis row
                // together.
                tvDiagnose?.text=haveBean.data.consultInfo.diagnose
                tvDoctorTitle?.text="会诊医生"
                tvDoctor?.text="${haveBean.data.consultInfo.toDoctorInfo.name} ${haveBean.data.consultInfo.toDoctorInfo.deptName}\r\n${haveBean.data.consultInfo.toDoctorInfo.hospitalName}"
                llPatient?.visibility=View.VISIBLE
                llDiagnose?.visibility=View.VISIBLE
                llRp?.visibility=View.GONE
                llDoctor?.visibility=View.VISIBLE
                llTime?.visibility=View.GONE
            }
        }
    }

    /**
     * Returning false tells the base holder not to draw its bubble background behind this card.
     */
    override fun isShowBubbleBgd(): Boolean {
        return false
    }
}
