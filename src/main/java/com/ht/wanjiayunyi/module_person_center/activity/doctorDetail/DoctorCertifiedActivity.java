/*
 * Shows the signed-in doctor's profile and lets the doctor replace the avatar. initDatas asks the
 * presenter for getDoctorInfo, and getDataSuccess picks what to do from the request path. An info
 * result fills the views and is kept in cerfiedData, which the certification row needs before it
 * can open. Tapping the avatar opens the image picker. onActivityResult copies the chosen picture
 * into the cache and uploads it, and a successful upload fetches the info again so the screen
 * shows the new picture.
 */
package com.ht.wanjiayunyi.module_person_center.activity.doctorDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.wanjiayunyi.R;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.utils.GlideUtils;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCertifiedBean;
import com.ht.wanjiayunyi.module_person_center.presenter.DoctorCertifiedPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 医生认证: the doctor's own profile from Personalcenter/getDoctorInfo. The avatar is replaced by a
 * picture from the gallery (uploadAvatar); the certification row opens CertifiedDetailsActivity and
 * the phone row ChangePhoneActivity.
 */
public class DoctorCertifiedActivity extends BaseActivity<DoctorCertifiedPresenter, FinishAndErrorView> implements FinishAndErrorView {
    /**
     * Request code for the picker; onActivityResult ignores results that carry any other code.
     */
    private static final int PICK_AVATAR = 1;
    /**
     * Read once, when the activity object is built; a later change to the preference is not seen
     * by this instance.
     */
    private final String doctorId = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id");
    /**
     * Stays null until an info result arrives with non-null data; while it is null, tapping the
     * certification row does nothing.
     */
    private DoctorCertifiedBean.DoctorCertifiedData cerfiedData;
    private MyTitleView myTitleView;
    private ImageView ivAvatar;
    private TextView tvName, tvTitle, tvHos, tvCertified, tvPhone;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DoctorCertifiedActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doctor_certified;
    }

    @Override
    protected DoctorCertifiedPresenter createPresenter() {
        return new DoctorCertifiedPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = findView(R.id.myTitleView);
        ivAvatar = findView(R.id.ivAvatar);
        tvName = findView(R.id.tvName);
        tvTitle = findView(R.id.tvTitle);
        tvHos = findView(R.id.tvHos);
        tvCertified = findView(R.id.tvCertified);
        tvPhone = findView(R.id.tvPhone);
        // The phone number comes from the "tel" preference, not from the info response, so a
        // reload does not change it.
        tvPhone.setText(AsShardPreUtils.getInstant().getStrPreferenceByParamName("tel"));
    }

    @Override
    protected void initDatas() {
        mPresenter.getDoctorInfo(doctorId);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> finish());
        // Picks any image type; the chosen item returns through onActivityResult under
        // PICK_AVATAR.
        ivAvatar.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_AVATAR));
        tvCertified.setOnClickListener(v -> {
            if (cerfiedData != null) {
                CertifiedDetailsActivity.startActivity(mContext, cerfiedData);
            }
        });
        tvPhone.setOnClickListener(v -> ChangePhoneActivity.Companion.startActivity(mContext));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no content Uri fails this check, so nothing is copied or
        // uploaded.
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File avatar = copyToCache(data.getData());
            // Null means the copy failed; the upload is skipped and no message is shown.
            if (avatar != null) {
                mPresenter.uploadAvatar(doctorId, avatar);
            }
        }
    }

    /** The picked picture, copied to a file that the multipart upload can read. */
    private File copyToCache(Uri uri) {
        // The name is fixed, so each pick overwrites the last copy; the bytes are copied unchanged
        // whatever format was picked.
        File file = new File(getCacheDir(), "avatar.jpg");
        // try-with-resources closes both streams, whether the copy succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Stops when read returns -1 at the end. For example, a 20,000-byte image is written
            // in chunks of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    @Override
    public void getDataSuccess(Object obj, String requestType) {
        // requestType is the endpoint path; results under any other path are ignored.
        switch (requestType) {
            case "webapp/v1/Personalcenter/getDoctorInfo":
                // The presenter hands over the inner data object, not the DoctorCertifiedBean
                // envelope.
                cerfiedData = (DoctorCertifiedBean.DoctorCertifiedData) obj;
                if (cerfiedData != null) {
                    GlideUtils.loadImage(mContext, cerfiedData.getAvartor(), ivAvatar);
                    // Keeps the avatar URL under "photoDoc" so it can be read from preferences
                    // later.
                    AsShardPreUtils.getInstant().setStrPreference("photoDoc", cerfiedData.getAvartor());
                    tvName.setText(cerfiedData.getName());
                    tvTitle.setText(cerfiedData.getDoctor_title());
                    // Gives text such as "hospital | department"; a null part shows as the word
                    // null.
                    tvHos.setText(cerfiedData.getNetHospital_name() + " | " + cerfiedData.getNetdept_child());
                }
                break;
            case "webapp/v1/Personalcenter/uploadAvatar":
                // The upload response is not read; the reload redraws the avatar and refreshes
                // "photoDoc".
                mPresenter.getDoctorInfo(doctorId);
                break;
        }
    }

    /**
     * Empty, so no loading indicator is hidden here.
     */
    @Override
    public void finishRequest() {
    }

    /**
     * Empty: a failed request leaves the views as they were.
     */
    @Override
    public void onShowError() {
    }
}
