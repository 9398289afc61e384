package com.melnelin.qcf.mjhz.fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.adapter.MoodListDialogAdapter;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * 日历
 */
public class HomeFragment extends BaseFragment implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_top_day)
    TextView tv_top_day;
    @BindView(R.id.log_calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.iv_open_pro)
    ImageView iv_open_pro;
    @BindView(R.id.iv_close_vip)
    ImageView iv_close_vip;
    @BindView(R.id.iv_free_ad)
    ImageView iv_free_ad;
    @BindView(R.id.csl_container)
    ConstraintLayout csl_log_banner;
    String selectDate = "";

    private MoodListDialogAdapter moodListDialogAdapter;

    private List<CardItem> mData = new ArrayList<>();

    private AnyLayer AddDialog;

    private Bitmap topBitmap = null;

    private int shareClick = 0;

    private String lastDate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result codes are checked with separate ifs, so one call could run more than one
        // branch. Only 103, 1001 and 1002 form an if / else-if chain.
        if (resultCode == 101) {
            Log.e("1904","=====onActivityResult=====");
            // mData is cleared before initData so the rebuilt card list does not pile up on top of
            // the old entries.
            mData.clear();
            String todayText = tv_top_day.getText().toString();
            Log.e("1904","todayText: "+todayText.toLowerCase());
            changeFlow();
            initData();
            initPagerView();
            // selectDate must hold at least three '-' separated integer parts, year first, then
            // month, then day. When it is still "" or holds fewer parts, the array index throws. A
            // non-numeric part makes parseInt throw NumberFormatException.
            calendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
            // Both calendars are moved to the same date so the two views stay in step.
            mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));

            // The earliest allowed month comes from the first stored HistogramBean, read as
            // "year-month". findAll gives no order here, so which record counts as first depends
            // on what the database returns.
            List<HistogramBean> finds = DataSupport.findAll(HistogramBean.class);
            if (finds.size() != 0) {
                String month = finds.get(0).getMonth();
                String monthStr[] = month.split("-");
                mCalendarView.setRange(Integer.parseInt(monthStr[0]), Integer.parseInt(monthStr[1]), 1, 2099, 12, 31);
                calendarView.setRange(Integer.parseInt(monthStr[0]), Integer.parseInt(monthStr[1]), 1, 2099, 12, 31);
            } else {
                //取上一个时间
                if (!TextUtils.isEmpty(lastDate)) {
                    String month = lastDate;
                    String monthStr[] = month.split("-");
                    calendarView.setRange(Integer.parseInt(monthStr[0]), Integer.parseInt(monthStr[1]), 1, 2099, 12, 31);
                    mCalendarView.setRange(Integer.parseInt(monthStr[0]), Integer.parseInt(monthStr[1]), 1, 2099, 12, 31);
                }
            }
        }
        if (resultCode == 102) {
            mData.clear();
            initData();
            initPagerView();
        }
        if (resultCode == 103) {
            mData.clear();
            // The mood dialog follows the record for selectDate. It closes when no record is left,
            // and otherwise it is refilled from the first match.
            List<SymptomBean> finds = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
            if (finds == null || finds.size() == 0) {
                if (AddDialog != null) {
                    AddDialog.dismiss();
                }
            } else {
                addDialogMoodList(finds.get(0));
                // moodListDialogAdapter must already exist at this point. That holds only if
                // addDialogMoodList has created it.
                moodListDialogAdapter.notifyDataSetChanged();
            }
            initData();
            initPagerView();
        } else if (resultCode == 1001) {
            mData.clear();
            // Result 1001 hides the pro, VIP, ad-free and banner views before the data is rebuilt.
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
            iv_free_ad.setVisibility(View.GONE);
            csl_log_banner.setVisibility(View.GONE);
            initData();
            initPagerView();
        } else if (resultCode == 1002) {
            mCalendarView.scrollToCalendar(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt(selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results can arrive after the fragment is detached. requireContext and
        // requireActivity would throw then, so the method returns early.
        if (!isAdded()) {
            return;
        }

        // Only a single-permission request with code 9999 is handled. The check permissions.length
        // > 0 is already covered by permissions.length == 1.
        if (requestCode == 9999 && permissions.length > 0 && permissions.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // shareClick picks the action. A value of 1 saves the top bitmap to the gallery
                // and 2 shares it, and any other value does nothing.
                if (shareClick == 1) {
                    if (topBitmap != null) {
                        try {
                            // The current time in milliseconds is used as the file name, so
                            // repeated saves get distinct files.
                            String fileName = System.currentTimeMillis() + ".png";
                            CommonUtil.saveFile(topBitmap, fileName, requireContext());
                            File file = new File(CommonUtil.getFileDir(requireContext()) + fileName);
                            // The media scanner broadcast makes the saved image show up in gallery
                            // apps.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            requireActivity().sendBroadcast(mediaScanIntent);
                            Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (shareClick == 2) {
                    try {
                        // Unlike the save branch, this one does not check topBitmap for null
                        // before saving.
                        String fileName = System.currentTimeMillis() + ".png";
                        CommonUtil.saveFile(topBitmap, fileName, requireContext());
                        File file = new File(CommonUtil.getFileDir(requireContext()) + fileName);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);

                        intent.setType("image/*");
                        // The stream URI is parsed from a plain file path, so it has no scheme.
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(file.toString()));
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(requireContext(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 判断是否为排卵日
     *
     * @param dayIndex 当前日
     * @param mDay     起始日
     * @param weekIDay 星期序号
     * @return 是否为排卵日
     */
    private boolean isOvulationDate(int dayIndex, int mDay, int weekIDay) {
        // Only dayIndex - mDay above 9 can give true. Up to 9 it stays false. From 10 to 19 the
        // match depends on the offset past 9, and above 19 only weekIDay 6 matches. Example:
        // dayIndex 12, mDay 1 gives offset 11, case 2, so it is true only when weekIDay is 1.
        boolean ovulation = false;
        if (dayIndex - mDay > 19) {
            if (weekIDay == 6) {
                ovulation = true;
            }
        } else if (dayIndex - mDay <= 19 && dayIndex - mDay > 9) {
            // The value here runs from 1 to 10, so every case can be reached. Case 1, which is a
            // difference of exactly 10, is true whatever weekIDay is.
            switch (dayIndex - mDay - 9) {
                case 1:
                    ovulation = true;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    if (weekIDay == 1) {
                        ovulation = true;
                    }
                    break;
                case 6:
                    if (weekIDay == 2) {
                        ovulation = true;
                    }
                    break;
                case 7:
                    if (weekIDay == 3) {
                        ovulation = true;
                    }
                    break;
                case 8:
                    if (weekIDay == 4) {
                        ovulation = true;
                    }
                    break;
                case 9:
                    if (weekIDay == 5) {
                        ovulation = true;
                    }
                    break;
                case 10:
                    if (weekIDay == 6) {
                        ovulation = true;
                    }
                    break;
            }
        }
        return ovulation;
    }


    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        // Returning false means no date is ever blocked from selection.
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onYearChange(int year) {

    }

}
