/*
 * Loads the user's five stored document images when the screen opens, and lets any slot be
 * replaced by an image picked from the gallery. A tap on a slot starts a pick with request code 1
 * to 5. onActivityResult copies the picked content into the cache directory under the slot's
 * picType name, and upLoadFile posts that copy. On success the returned path is shown in the
 * slot's ImageView and isUploaded is set; the back tap turns that flag into RESULT_OK for the
 * caller. Request code, PIC_TYPES index (code - 1) and imageOf must keep the same slot order.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.DocementsModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传证件: five image slots (ID card front, back, hand-held, house and car papers). A tap picks an
 * image, which is uploaded at once (multipart "file", with picType naming the slot by its
 * DocementsModel field) and then shown from the URL the server returns.
 */
public class UploadDocementsActivity extends BaseActivity {

    /** picType of each slot, by request code - 1; the names of the DocementsModel fields. */
    private static final String[] PIC_TYPES = {"idCardFront", "idCardBack", "idCardHead", "housePic", "carPic"};

    @BindView(R.id.ll_according_to_the_positive_id)
    RelativeLayout llAccordingToThePositiveId;
    @BindView(R.id.upload_frontIV)
    ImageView upload_frontIV;
    @BindView(R.id.ll_according_to_the_inpositive_id)
    RelativeLayout llAccordingToTheInpositiveId;
    @BindView(R.id.upload_reverseIV)
    ImageView upload_reverseIV;
    @BindView(R.id.ll_handheld_id_photos)
    RelativeLayout llHandheldIdPhotos;
    @BindView(R.id.upload_handheldIV)
    ImageView upload_handheldIV;
    @BindView(R.id.ll_property_ownership_certificate)
    RelativeLayout llPropertyOwnershipCertificate;
    @BindView(R.id.upload_houseIV)
    ImageView upload_houseIV;
    @BindView(R.id.ll_the_vehicle_driving_licensed)
    RelativeLayout llTheVehicleDrivingLicensed;
    @BindView(R.id.upload_carIV)
    ImageView upload_carIV;
    @BindView(R.id.documents_backRL)
    RelativeLayout documents_backRL;

    /**
     * Set by any successful upload during this visit and never reset. Only when it is set does the
     * back tap report RESULT_OK; failed uploads leave it unchanged.
     */
    private boolean isUploaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_docements);
        // Must follow setContentView, because the views it looks up exist only once the layout is
        // inflated. getPhoto then writes into these bound views.
        ButterKnife.bind(this);
        getPhoto();
    }

    //获取已上传的证件
    private void getPhoto() {
        try {
            // Requests the stored images with the saved token, tagged with this activity. Each of
            // the five model fields feeds its own slot; a slot whose URL is null or empty keeps
            // whatever it already shows.
            OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetPhoto))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<DocementsModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<DocementsModel> responseData, Call call, Response response) {
                            DocementsModel model = responseData.result;
                            // A response without a result changes no slot and shows no message.
                            if (model != null) {
                                showImage(model.getIdCardFront(), upload_frontIV);
                                showImage(model.getIdCardBack(), upload_reverseIV);
                                showImage(model.getIdCardHead(), upload_handheldIV);
                                showImage(model.getHousePic(), upload_houseIV);
                                showImage(model.getCarPic(), upload_carIV);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(UploadDocementsActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showImage(String url, ImageView iv) {
        // Null or empty URLs are skipped, so a missing document never clears an ImageView or
        // starts a load.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, iv);
        }
    }

    @OnClick({R.id.ll_according_to_the_positive_id, R.id.ll_according_to_the_inpositive_id, R.id.ll_handheld_id_photos,
            R.id.ll_property_ownership_certificate, R.id.ll_the_vehicle_driving_licensed, R.id.documents_backRL})
    public void onViewClicked(View view) {
        // Codes 1 to 5 follow PIC_TYPES order: front, back, hand-held, house, car. Changing a
        // number here changes both the picType that is uploaded and the slot that shows the
        // result.
        switch (view.getId()) {
            case R.id.ll_according_to_the_positive_id:
                pickImage(1);
                break;
            case R.id.ll_according_to_the_inpositive_id:
                pickImage(2);
                break;
            case R.id.ll_handheld_id_photos:
                pickImage(3);
                break;
            case R.id.ll_property_ownership_certificate:
                pickImage(4);
                break;
            case R.id.ll_the_vehicle_driving_licensed:
                pickImage(5);
                break;
            case R.id.documents_backRL:
                // With no upload the result stays at its default (RESULT_CANCELED), so the caller
                // sees RESULT_OK only after a change.
                if (isUploaded) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    //从相册选择图片
    private void pickImage(int requestCode) {
        // ACTION_PICK on the external images collection returns the chosen image's content Uri in
        // the result Intent's data. The request code carries the slot through to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores request codes outside 1..PIC_TYPES.length, cancelled picks and results without a
        // Uri. The range check also keeps PIC_TYPES[requestCode - 1] in bounds. Example:
        // requestCode 4 selects PIC_TYPES[3], "housePic".
        if (requestCode >= 1 && requestCode <= PIC_TYPES.length && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            // The cache file is named after the slot, for example housePic.jpg, so a second pick
            // for the same slot overwrites the earlier copy.
            File file = copyToCache(data.getData(), PIC_TYPES[requestCode - 1]);
            if (file != null) {
                upLoadFile(requestCode, file);
            } else {
                ShowToast.toastTime(this, "读取图片失败", 3);
            }
        }
    }

    /**
     * Copies the picked image into the cache directory, so it can be sent as a file.
     */
    private File copyToCache(Uri uri, String name) {
        // Streams the content Uri in 8192-byte chunks into cacheDir/<name>.jpg; the .jpg suffix is
        // fixed whatever the source format. Any exception, including a null stream from the
        // resolver, is caught and returned as null, which the caller turns into the read-failure
        // toast.
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            File file = new File(getCacheDir(), name + ".jpg");
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream. Only the len bytes actually read are written, so
            // the last partial chunk is copied exactly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //上传证件
    private void upLoadFile(final int requestCode, File file) {
        try {
            // Sending a File param makes this a multipart post. picType comes from the same
            // PIC_TYPES index that named the cache file, so the name and the type always agree.
            OkGo.post(UrlTools.getInterfaceUrl(UrlTools.UpLoadFile))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("picType", PIC_TYPES[requestCode - 1])
                    .params("file", file)
                    .execute(new DialogCallback<LzyResponse<DocementsModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<DocementsModel> responseData, Call call, Response response) {
                            // Set before the result check, so an accepted upload counts even when
                            // no path comes back to display.
                            isUploaded = true;
                            if (responseData.result != null) {
                                // requestCode is final so that this asynchronous callback can
                                // still map back to the slot's ImageView.
                                showImage(responseData.result.getUploadedPath(), imageOf(requestCode));
                            }
                            ShowToast.toastTime(UploadDocementsActivity.this, "上传成功", 3);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(UploadDocementsActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the switch in onViewClicked. Every code other than 1 to 4 falls to the car slot, and
     * onActivityResult lets only 1 to 5 reach this point.
     */
    private ImageView imageOf(int requestCode) {
        switch (requestCode) {
            case 1:
                return upload_frontIV;
            case 2:
                return upload_reverseIV;
            case 3:
                return upload_handheldIV;
            case 4:
                return upload_houseIV;
            default:
                return upload_carIV;
        }
    }
}
