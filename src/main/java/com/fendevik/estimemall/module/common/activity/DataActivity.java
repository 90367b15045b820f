/*
 * Lets the user pick a start and an end date, shows each as a zero-padded year-month-day string,
 * and on query sends both strings, with the stored user id and school, to SelfDataTool.getData. A
 * successful reply with a list is bound to the ListView through OrderListAdapter. The year, month
 * and day fields are set once from the current time and only seed the two pickers. The chosen
 * dates live only in the two text views, which the query handler reads back.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.OrderListAdapter;
import com.fendevik.estimemall.module.self.domain.ManagerDataResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DataActivity extends BaseActivity {
    @ViewInject(R.id.rl_start)
    private RelativeLayout startRL;
    @ViewInject(R.id.rl_end)
    private RelativeLayout endRL;
    @ViewInject(R.id.tv_starttime)
    private TextView startTV;
    @ViewInject(R.id.tv_endtime)
    private TextView endTV;
    @ViewInject(R.id.tv_query)
    private TextView queryTV;
    @ViewInject(R.id.lv_datas)
    private ListView dataLV;
    private String userId;
    private int year;
    private int month;
    private int day;
    private String school;
    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_data;
    }

    @Override
    protected void initViews() {
       // Falls back to an empty string when no id is stored, and that value is sent with the query
       // as is.
       userId= PreferenceHelper.getString(GlobalConstants.USER_ID,"");
        showTitleLeftBtn();
        setTitleMiddleText("数据统计");
        setSwipeBackEnable(true);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so month is passed on
        // unchanged; March is stored as 2.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        cal.setTime(date);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DATE);
        // A school that was never stored falls back to GlobalConstants.SCHOOL_DEFAULT.
        school= PreferenceHelper.getString(GlobalConstants.SCHOOL,GlobalConstants.SCHOOL_DEFAULT);
        final DatePickerDialog.OnDateSetListener startListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear comes zero-based, so one is added and single digits get a leading
                // zero; monthOfYear 2 with dayOfMonth 5 becomes "03" and "05".
                int intMonth=(monthOfYear + 1);
                // These locals and the parameters shadow the fields of the same names, so picking
                // a date never changes the fields.
                String month=intMonth+"";
                if(intMonth < 10){
                    month="0"+intMonth;
                }
                String day=dayOfMonth+"";
                if(dayOfMonth < 10){
                    day="0"+dayOfMonth;
                }
                String time=year + "-" + month + "-"+day;
                startTV.setText(time);
            }
        };

        // Same formatting as startListener, but writes to the end-date view.
        final DatePickerDialog.OnDateSetListener endListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int intMonth=(monthOfYear + 1);
                String month=intMonth+"";
                if(intMonth < 10){
                    month="0"+intMonth;
                }
                String day=dayOfMonth+"";
                if(dayOfMonth < 10){
                    day="0"+dayOfMonth;
                }
                String time=year + "-" + month + "-"+day;
                endTV.setText(time);
            }
        };
        startRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Because the fields never change, both dialogs always open at the date the screen
               // was created, whatever was picked before.
               DatePickerDialog dialog=new DatePickerDialog(DataActivity.this,startListener,year,month,day);
                dialog.show();
            }
        });
        endRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog=new DatePickerDialog(DataActivity.this,endListener,year,month,day);
                dialog.show();
            }
        });
        queryTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startTime=startTV.getText().toString();
                String endTime=endTV.getText().toString();
                // Only emptiness is checked. The two strings go to the server exactly as shown,
                // and an empty one gives a prompt with no request.
                if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
                    SelfDataTool.getInstance().getData(DataActivity.this, userId, school, startTime, endTime, new VolleyCallBack<ManagerDataResult>() {
                        @Override
                        public void loadSucceed(ManagerDataResult result) {
                            // An isSuccess of 0 means success; the list is shown only after both
                            // data and list are checked for null.
                            if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
                                if(result.getData() != null && result.getData().getList() != null){
                                    // Each successful query replaces the adapter. A failed status,
                                    // null data or null list leaves the earlier rows on screen.
                                    dataLV.setAdapter(new OrderListAdapter(DataActivity.this, result.getData().getList()));
                                }
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {
                            // A network error only shows a toast, and the list is left as it was.
                            Tips.instance.tipShort("网络异常,稍后重试.");
                        }
                    });
                }else{
                    Tips.instance.tipShort("请选择时间");
                }

            }
        });
    }
}
